/*
 * Handles LiveActivity UI messages: 999 pushes the current traffic speed to the loading indicator,
 * 1001 hides the progress icon, mask and toast, and also the loading indicator unless the channel
 * view is handling input, and 1005 switches to the next source only while playback is not PLAYING.
 * Other codes are ignored.
 */
package cn.tellarel.cloudbox;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import cn.tellarel.mediainfo.TrafficSpeedMonitor;

final class LiveActivityHandler extends Handler {
	final LiveActivity activity;

	LiveActivityHandler(LiveActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		if (msg.what == 999) {
			int speed = TrafficSpeedMonitor.getSpeed();
			if (activity.loadingIndicator != null) {
				activity.loadingIndicator.updateSpeed(speed);
			}
		} else if (msg.what == 1001) {
			activity.progressIcon.hide();
			if (LiveActivity.handleState != LiveHandleType.CHANNLE_VIEW_HANDLE && activity.loadingIndicator != null) {
				activity.loadingIndicator.hide();
			}
			activity.mask.setVisibility(View.GONE);
			activity.toast.hide();
		} else if (msg.what == 1005 && activity.playState != PlayState.PLAYING) {
			activity.nextSource();
		}
	}
}
