/*
 * Hide callback that restores the menu's button backgrounds through resetButtonBackgrounds each
 * time the panel is hidden.
 */
package cn.tellarel.player.menu;

import cn.tellarel.ui.adapter.OnHideListener;

final class PanelBackCallback implements OnHideListener {
    final PlayerMenu panel;
    
    PanelBackCallback(PlayerMenu menu) {
        this.panel = menu;
    }

    @Override
    public final void onHidden() {
    	panel.resetButtonBackgrounds();
    }
}
