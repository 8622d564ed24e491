/*
 * Click handler that calls the control panel's playUrl with null; what null selects is decided by
 * playUrl.
 */
package cn.tellarel.player.menu;

import android.view.View;

final class ResetPlayClickListener implements View.OnClickListener {
	final ControlPanel owner;
	
	ResetPlayClickListener(ControlPanel controlPanel) {
		owner  = controlPanel;
	}
	@Override
	public final void onClick(View view) {
		owner.playUrl(null);
	}

}
