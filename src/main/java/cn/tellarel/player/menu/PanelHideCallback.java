/*
 * Hide callback that, on each hide of the panel, makes the menu restore its button backgrounds
 * through resetButtonBackgrounds.
 */
package cn.tellarel.player.menu;

import cn.tellarel.ui.adapter.OnHideListener;

final class PanelHideCallback implements OnHideListener {
    final PlayerMenu panel;
    
    PanelHideCallback(PlayerMenu menu) {
        this.panel = menu;
    }

    @Override
    public final void onHidden() {
    	panel.resetButtonBackgrounds();
    }
}
