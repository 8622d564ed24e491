/*
 * Handler that hides the menu on any message. AutoHideTask posts to it so that hideMenu leaves the
 * timer thread.
 */
package cn.tellarel.live.info;

import android.os.Handler;
import android.os.Message;

final class MenuHandler extends Handler {

    final LiveMenu menu;

    MenuHandler(LiveMenu liveMenu) {
        menu = liveMenu;
    }

    @Override
    final public void handleMessage(Message message) {
        super.handleMessage(message);
        menu.hideMenu();
    }
}
