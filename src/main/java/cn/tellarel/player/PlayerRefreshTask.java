/*
 * Timer task that posts 1002 on each run, so the handler refreshes the download speed off the
 * Timer thread.
 */
package cn.tellarel.player;

import java.util.TimerTask;

final class PlayerRefreshTask extends TimerTask {
    final PlayerActivity activity;

    PlayerRefreshTask(PlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.uiHandler.sendEmptyMessage(1002);
    }

}
