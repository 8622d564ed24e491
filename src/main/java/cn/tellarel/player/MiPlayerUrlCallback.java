/*
 * Receives a re-fetched play url. On success it posts the url as code 1005 so the handler stores
 * and replays it; on failure it posts code 10, which the handler passes to changeState.
 * markEpisodeSwitching runs after either result.
 */
package cn.tellarel.player;

import android.os.Message;

import cn.tellarel.log.DebugLog;

import net.tsz.afinal.http.AjaxCallBack;

final class MiPlayerUrlCallback extends AjaxCallBack<Object> {
    final MiPlayerActivity activity;

    MiPlayerUrlCallback(MiPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSuccess(Object result) {
        super.onSuccess(result);
        DebugLog.logDebug("devlog", "重新抓取播放链接 成功 === " + ((String) result));
        Message msg = new Message();
        // obj carries the url text, which the handler casts to String.
        msg.what = 1005;
        msg.obj = result;
        activity.handler.sendMessage(msg);
        MiPlayerActivity.markEpisodeSwitching(activity);
    }

    @Override
    public final void onFailure(Throwable t, int errorNo, String strMsg) {
        super.onFailure(t, errorNo, strMsg);
        DebugLog.logDebug("devlog", "重新抓取播放链接 失败 === " + strMsg);
        activity.handler.sendEmptyMessage(10);
        MiPlayerActivity.markEpisodeSwitching(activity);
    }

}
