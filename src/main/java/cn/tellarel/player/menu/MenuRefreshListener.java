/*
 * Listens for a menu panel being hidden and restores the player menu's button backgrounds and
 * focused panel.
 */
package cn.tellarel.player.menu;

import cn.tellarel.ui.adapter.OnHideListener;

final class MenuRefreshListener implements OnHideListener {
	
	final PlayerMenu menu;

	MenuRefreshListener(PlayerMenu menu) {
		this.menu = menu;
	}

	@Override
	public final void onHidden() {
		menu.resetButtonBackgrounds();
	}

}
