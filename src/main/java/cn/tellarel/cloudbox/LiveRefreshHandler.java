/*
 * Hides the LiveActivity toast when message 1002 arrives; every other message code is ignored.
 */
package cn.tellarel.cloudbox;

import android.os.Handler;
import android.os.Message;

final class LiveRefreshHandler extends Handler {
	final LiveActivity activity;

	LiveRefreshHandler(LiveActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		if (msg.what == 1002) {
			activity.toast.hide();
		}
	}
}
