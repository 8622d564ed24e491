/*
 * Drives one PushBaseTask's retry loop on message code 1. While the task is incomplete and fewer
 * than 10 tries are recorded, each pass queues the next check in 5 s, reruns doWork and stores the
 * count plus one. At 10 it resets the count, sets status 4 and checks again after 30 s. After
 * startMonitor, passes at 5 to 50 s make ten retries, and the pass at 55 s starts the pause.
 */
package cn.tellarel.system.task;

import android.os.Handler;
import android.os.Message;

import cn.tellarel.log.DebugLog;

final class RetryHandler extends Handler{
	
	final PushBaseTask owner;
	
	RetryHandler(PushBaseTask owner){
		this.owner = owner;
	}

	@Override
	public final void handleMessage(Message msg) {
		super.handleMessage(msg);
		if(msg.what != 1){
			return;
		}
		if(!owner.isTaskComplete()){
			int times = PushPrefs.getRetryTimes(owner.context, owner.getTaskName());
			if(times < 10){
				owner.retryHandler.sendEmptyMessageDelayed(1, 5000L);
				DebugLog.logDebug("BDPushBaseTask", owner.getTaskName()+" havn't success. retry to work. try times: "+times);
				owner.doWork();
				PushPrefs.saveRetryTimes(owner.context, owner.getTaskName(), times+1);
			}else{
				DebugLog.logDebug("BDPushBaseTask", owner.taskName+" try 10 times. task failed. Retry it 30000 secs later.");
				owner.status = 4;
				owner.retryHandler.sendEmptyMessageDelayed(1, 30000L);
				PushPrefs.saveRetryTimes(owner.context, owner.taskName, 0);
			}
		}else{
			DebugLog.logDebug("BDPushBaseTask", owner.taskName+" task success.");
			// Success stops queuing and resets status to 1, so a later startMonitor begins a fresh
			// loop.
			owner.status = 1;
			PushPrefs.saveRetryTimes(owner.context, owner.taskName, 0);
		}
	}
}
