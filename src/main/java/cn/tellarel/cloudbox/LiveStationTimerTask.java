/*
 * On each timer run, posts empty message 999 to the activity's timeoutHandler, so the follow-up
 * work runs on that handler's thread instead of the timer thread.
 */
package cn.tellarel.cloudbox;

import java.util.TimerTask;

final class LiveStationTimerTask extends TimerTask {
	final LiveActivity activity;

	LiveStationTimerTask(LiveActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		activity.timeoutHandler.sendEmptyMessage(999);
	}
}
