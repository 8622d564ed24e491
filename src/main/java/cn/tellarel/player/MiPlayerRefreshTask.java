/*
 * Timer task posting 1002 on each run, so the speed readout is refreshed by the handler rather
 * than on the Timer thread.
 */
package cn.tellarel.player;

import java.util.TimerTask;

final class MiPlayerRefreshTask extends TimerTask {
    final MiPlayerActivity activity;

    MiPlayerRefreshTask(MiPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.handler.sendEmptyMessage(1002);
    }

}
