/*
 * Timer callback that posts an empty message to the menu handler; MenuHandler then calls hideMenu
 * on that handler's thread instead of the timer thread.
 */
package cn.tellarel.live.info;

import java.util.TimerTask;

final class AutoHideTask extends TimerTask {

    final LiveMenu menu;

    AutoHideTask(LiveMenu liveMenu) {
        menu = liveMenu;
    }

    @Override
    final public void run() {
        menu.handler.sendEmptyMessage(0);
    }
}
