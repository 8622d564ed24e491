/*
 * Handles the fetched m3u8 text before playback. For a master playlist it replaces
 * activity.currentPlayUrl with the first stream url listed, then posts 1008 so the handler plays
 * whatever currentPlayUrl holds. On failure it posts 1008 at once, so playback still starts with
 * the earlier url.
 */
package cn.tellarel.player;

import cn.tellarel.log.AppUtils;
import cn.tellarel.log.DebugLog;

import net.tsz.afinal.http.AjaxCallBack;

final class MiPlayerM3u8Callback extends AjaxCallBack<Object> {
    final MiPlayerActivity activity;

    MiPlayerM3u8Callback(MiPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSuccess(Object m3u8) {
        super.onSuccess(m3u8);
        String playlist = (String) m3u8;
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
                        // A line counts as a url only if it holds both "http" and "m3u8"; tag and
                        // blank lines are skipped, and with no match currentPlayUrl is left as it
                        // was.
                        if (AppUtils.isNotBlank(u) && u.contains("http") && u.contains("m3u8")) {
                            activity.currentPlayUrl = u;
                            break;
                        }
                        j++;
                    }
                }
            }
        }
        // Posted with a 200 delay whether or not a url was found.
        activity.handler.sendEmptyMessageDelayed(1008, 200);
    }

    @Override
    public final void onFailure(Throwable t, int errorNo, String strMsg) {
        super.onFailure(t, errorNo, strMsg);
        activity.handler.sendEmptyMessage(1008);
    }

}
