package cn.tellarel.player;

import android.os.Message;

import cn.tellarel.log.DebugLog;

import net.tsz.afinal.e.a_2;

final class MiPlayerUrlCallback extends a_2<Object> {
    final MiPlayerActivity activity;

    MiPlayerUrlCallback(MiPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void a(Object result) {
        super.a(result);
        DebugLog.logDebug("devlog", "重新抓取播放链接 成功 === " + ((String) result));
        Message msg = new Message();
        msg.what = 1005;
        msg.obj = result;
        activity.handler.sendMessage(msg);
        activity.finishUrlRefresh();
    }

    @Override
    public final void a(Throwable t, int errorNo, String strMsg) {
        super.a(t, errorNo, strMsg);
        DebugLog.logDebug("devlog", "重新抓取播放链接 失败 === " + strMsg);
        activity.handler.sendEmptyMessage(10);
        activity.finishUrlRefresh();
    }

}
