/*
 * Click handler that forwards any click on its view to the control panel's play().
 */
package cn.tellarel.player.menu;

import android.view.View;

final class PlayClickListener implements View.OnClickListener {
	final ControlPanel owner;
	
	PlayClickListener(ControlPanel controlPanel) {
		owner  = controlPanel;
	}
	@Override
	public final void onClick(View view) {
		owner.play();
	}

}
