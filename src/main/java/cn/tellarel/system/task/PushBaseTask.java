/*
 * Base for push tasks that are retried until isTaskComplete holds. startMonitor runs doWork and,
 * while status is 1, starts a RetryHandler loop that checks again every 5 s; RetryHandler sets
 * status back to 1 on success.
 */
package cn.tellarel.system.task;

import android.content.Context;

import cn.tellarel.log.DebugLog;

public abstract class PushBaseTask {
	
	protected Context context;
	// 1: init, 2: working, 4: waiting after too many failures
	int status;
	String taskName;
	RetryHandler retryHandler = new RetryHandler(this);
	
	protected PushBaseTask(Context context, String taskName){
		this.context = context;
		this.status = 1;
		this.taskName = taskName;
		PushPrefs.saveRetryTimes(context, this.taskName, 0);
	}
	
	protected abstract boolean isTaskComplete();
	
	protected abstract void doWork();
	
	public final String getTaskName(){
		return this.taskName;
	}
	
	public final void startMonitor(){
		if(!isTaskComplete()){
			doWork();
			if(status == 1){
				DebugLog.logDebug("BDPushBaseTask", taskName+" status init. startMonitor()");
				status = 2;
				retryHandler.sendEmptyMessageDelayed(1, 5000L);
			}else{
				DebugLog.logDebug("BDPushBaseTask", taskName+" status working. startMonitor(). reset try times to 0.");
				PushPrefs.saveRetryTimes(context, taskName, 0);
			}
		}
	}
}
