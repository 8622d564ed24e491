/*
 * Shows a five-second countdown inside a layout looked up by id, while CountdownHandler updates
 * tvTimeLeft and stops the view when the count reaches zero. start() resets the count, shows the
 * layout and queues the first tick. stop() hides the layout, cancels the timer and drops pending
 * tick messages, so a stopped countdown does not keep rescheduling itself.
 */
package cn.tellarel.player.menu;

import android.app.Activity;
import android.content.Context;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.tellarel.utils.ResourceUtils;

public final class CountdownView {
	private RelativeLayout rootLayout;
	TextView timeText;
	private boolean running;
	Handler handler = new CountdownHandler(this);
	private CountDownTimer timer = new CountdownTick(this);
	/**
	 * Decremented by CountdownHandler on each tick and reset to 5 by every start().
	 */
	public int secondsLeft = 5;
	
	public CountdownView(Context context, int viewId) {
		// context must be an Activity, since it is cast to find the layout.
		this.rootLayout = (RelativeLayout)((Activity)context).findViewById(viewId);
		this.timeText = (TextView)this.rootLayout.findViewById(ResourceUtils.getViewId(context, "tvTimeLeft"));
		// Starts hidden and not running.
		stop();
	}
	public final boolean isRunning() {
		return running;
	}

	public final void stop(){
		this.rootLayout.setVisibility(View.GONE);
		running = false;
		timer.cancel();
		handler.removeMessages(0);
	}
	public final void start() {
		this.secondsLeft = 5;
		this.rootLayout.setVisibility(View.VISIBLE);
		this.running = true;
		Message msg = new Message();
		msg.what = 0;
		msg.obj = this.secondsLeft;
		handler.sendMessage(msg);
	}




}
