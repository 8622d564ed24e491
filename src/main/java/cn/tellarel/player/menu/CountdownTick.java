/*
 * A five-second CountDownTimer with a one-second interval. Each tick posts the remaining whole
 * seconds to the owner's handler as message 0, and finishing sends message 1.
 */
package cn.tellarel.player.menu;

import android.os.CountDownTimer;
import android.os.Message;

import cn.tellarel.log.DebugLog;

final class CountdownTick extends CountDownTimer {
	final CountdownView owner;
	
	CountdownTick(CountdownView view) {
		super(5000,1000);
		owner = view;
	}
	@Override
	public final void onFinish() {
		owner.handler.sendEmptyMessage(1);
	}

	@Override
	public final void onTick(long millisUntilFinished) {
		DebugLog.logError("libin", "on tick===="+millisUntilFinished);
		Message message = new Message();
		message.what = 0;
		// Rounds up, so 4200 ms left shows 5 and 3000 ms shows 3; anything under one second shows
		// 0.
		if (millisUntilFinished<1000){
			message.obj = 0; 
		} else {
			int seconds =(int)Math.ceil(millisUntilFinished/1000.0);				
		message.obj = seconds;
		} 
		owner.handler.sendMessage(message);

	}

}
