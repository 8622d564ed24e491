/*
 * Handles the result of re-fetching a play url. Success posts the url as code 1005 so the handler
 * stores it in currentUrl and plays it if ready; failure posts code 10, which the handler forwards
 * to applyState. Both outcomes then call markEpisodeSwitching.
 */
package cn.tellarel.player;

import android.os.Message;

import cn.tellarel.log.DebugLog;

import net.tsz.afinal.http.AjaxCallBack;

final class PlayerUrlCallback extends AjaxCallBack<Object> {
    final PlayerActivity activity;

    PlayerUrlCallback(PlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSuccess(Object paramObject) {
        super.onSuccess(paramObject);
        DebugLog.logDebug("devlog", "重新抓取播放链接 成功 === " + ((String) paramObject));
        Message msg = new Message();
        msg.what = 1005;
        // obj holds the url text, which the handler casts to String.
        msg.obj = paramObject;
        activity.uiHandler.sendMessage(msg);
        PlayerActivity.markEpisodeSwitching(activity);
    }

    @Override
    public final void onFailure(Throwable throwable, int paramInt, String paramString) {
        super.onFailure(throwable, paramInt, paramString);
        DebugLog.logDebug("devlog", "重新抓取播放链接 失败 === " + paramString);
        activity.uiHandler.sendEmptyMessage(10);
        PlayerActivity.markEpisodeSwitching(activity);
    }

}
