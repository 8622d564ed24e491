/*
 * Runs the countdown on the handler's thread. Message 0 shows the seconds it carries. While
 * secondsLeft is positive, it decrements secondsLeft and schedules the next 0 message one second
 * later; otherwise it sends 1, and message 1 stops the owning view.
 */
package cn.tellarel.player.menu;

import android.os.Handler;
import android.os.Message;

final class CountdownHandler extends Handler {
	final CountdownView owner;
	
	CountdownHandler(CountdownView view) {
		owner = view;
	}
	@Override
	public final void handleMessage(Message msg) {
		int second = 0;
		super.handleMessage(msg);
		switch (msg.what) {
		case 0:
			second = (Integer)msg.obj;
			owner.timeText.setText(""+second);
			// Starting from 5, the text reads 5, 4, 3, 2, 1, 0 a second apart, and then message 1
			// calls stop().
			if(owner.secondsLeft > 0) {
				Message message = new Message();
				message.what = 0;
				owner.secondsLeft--;
				message.obj = owner.secondsLeft;
				owner.handler.sendMessageDelayed(message, 1000);
            }else{
            	owner.handler.sendEmptyMessage(1);
			}
			break;
		case 1:
			owner.stop();
			break;

		default:
			break;
		}
		
	}

}
