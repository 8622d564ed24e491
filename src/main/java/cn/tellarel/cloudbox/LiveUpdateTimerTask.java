/*
 * On each timer run, calls resetExitPending and then renewExitTask on the activity, in that order,
 * on the timer thread rather than the UI thread.
 */
package cn.tellarel.cloudbox;

import java.util.TimerTask;

final class LiveUpdateTimerTask extends TimerTask {
	final LiveActivity activity;

	LiveUpdateTimerTask(LiveActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		activity.resetExitPending();
		activity.renewExitTask();
	}
}
