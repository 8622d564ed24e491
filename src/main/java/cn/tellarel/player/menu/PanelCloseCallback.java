/*
 * Hide callback that calls resetButtonBackgrounds on the menu once the panel is hidden, restoring
 * the buttons' normal backgrounds.
 */
package cn.tellarel.player.menu;

import cn.tellarel.ui.adapter.OnHideListener;

final class PanelCloseCallback implements OnHideListener {
    final PlayerMenu panel;
    
    PanelCloseCallback(PlayerMenu menu) {
        this.panel = menu;
    }

    @Override
    public final void onHidden() {
    	panel.resetButtonBackgrounds();
    }
}
