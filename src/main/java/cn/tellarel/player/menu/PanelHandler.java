/*
 * Runs menu work on the handler's thread. Message 111 hides the setting view, and 112 refreshes
 * the source adapter when one exists. Other codes are ignored.
 */
package cn.tellarel.player.menu;

import android.os.Handler;
import android.os.Message;

final class PanelHandler extends Handler
{
	final PlayMenu owner;
	
	PanelHandler(PlayMenu menu) {
		owner = menu;
	}
	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 111:
			owner.hideSettingView();
			break;
		case 112:
			if (owner.sourceAdapter != null) {
				owner.sourceAdapter.notifyDataSetChanged();
			}
			break;
		default:
			break;
		}
		super.handleMessage(msg);
	}
}
