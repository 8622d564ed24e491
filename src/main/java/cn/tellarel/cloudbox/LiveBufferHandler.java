/*
 * Fades out the program panel on message 1000, but only while the activity's sourceSwitchPending
 * flag is set; other messages are ignored.
 */
package cn.tellarel.cloudbox;

import android.os.Handler;
import android.os.Message;

final class LiveBufferHandler extends Handler {
	final LiveActivity activity;

	LiveBufferHandler(LiveActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		if (msg.what == 1000 && activity.sourceSwitchPending) {
			activity.programPanel.fadeOut();
		}
	}
}
