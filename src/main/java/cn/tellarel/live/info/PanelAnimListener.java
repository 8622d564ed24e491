/*
 * Listener that animateShowView attaches to each fade-in, holding the owning menu.
 */
package cn.tellarel.live.info;

import android.animation.AnimatorListenerAdapter;

final class PanelAnimListener extends AnimatorListenerAdapter {

    final LiveMenu menu;

    PanelAnimListener(LiveMenu liveMenu) {
        menu = liveMenu;
    }
}
