/*
 * Processes the fetched m3u8 before playback. When the text is a master playlist,
 * activity.currentUrl becomes the first stream url in it; then code 1008 is posted so the handler
 * plays currentUrl. A failed fetch posts 1008 immediately, so the earlier url is played instead.
 */
package cn.tellarel.player;

import cn.tellarel.log.AppUtils;
import cn.tellarel.log.DebugLog;

import net.tsz.afinal.http.AjaxCallBack;

final class PlayerM3u8Callback extends AjaxCallBack<Object> {
    final PlayerActivity activity;

    PlayerM3u8Callback(PlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSuccess(Object paramObject) {
        super.onSuccess(paramObject);
        // The result is cast to String, so the request must deliver text.
        String playlist = (String) paramObject;
        DebugLog.logDebug("devlog", " fengxing   get m3u8 === " + playlist);
        if (AppUtils.isNotBlank(playlist)) {
            // a master playlist: take the first stream url it lists
            if ((-1 != playlist.indexOf("#EXT-X-STREAM-INF:PROGRAM-ID"))) {
                String[] newStr = playlist.split("\n");
                if (0 < newStr.length) {
                    int j = 0;
                    while (j < newStr.length) {
                        String u = newStr[j].replace("\n", "").replace("\r", "");
                        DebugLog.logDebug("devlog", " line no " + j + "     === &&&" + u + "&&&");
                        // Only a line holding both "http" and "m3u8" is taken; tag and empty lines
                        // are passed over, and with no match currentUrl keeps its value.
                        if (AppUtils.isNotBlank(u) && u.contains("http") && u.contains("m3u8")) {
                            activity.currentUrl = u;
                            break;
                        }
                        j++;
                    }
                }
            }
        }
        // Posted after a 200 delay whether or not a stream line was found.
        activity.uiHandler.sendEmptyMessageDelayed(1008, 200);
    }

    @Override
    public final void onFailure(Throwable throwable, int paramInt, String paramString) {
        super.onFailure(throwable, paramInt, paramString);
        activity.uiHandler.sendEmptyMessage(1008);
    }

}
