/*
 * Runs on the Timer's thread each second and posts message 2046 so that PlayerHandler refreshes
 * the clock.
 */
package cn.tellarel.player.menu;

import java.util.TimerTask;

final class ProgressTimerTask extends TimerTask {
    final PlayerView owner;
    
    ProgressTimerTask(PlayerView view) {
        this.owner = view;
    }
    
    @Override
    public final void run() {
    	owner.handler.sendEmptyMessage(2046);
    }
}
