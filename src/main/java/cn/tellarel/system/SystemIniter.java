/*
 * Process-wide static state that starts the app's background services and manages one binding to
 * the idle timer service. start launches the USB and timer-task services and queues a delayed
 * launcher-start broadcast. scheduleIdleBind queues a bind that SystemMessageHandler performs
 * later, and IdleServiceConnection fills idleTimerService and idleBound once it connects, so the
 * timing calls do nothing until then.
 */
package cn.tellarel.system;

import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.Message;

import cn.tellarel.log.DebugLog;
import cn.tellarel.system.service.IdleTimerService;
import cn.tellarel.system.service.TimerTaskService;
import cn.tellarel.system.service.USBService;

public final class SystemIniter {
	
	static IdleTimerService idleTimerService = null;
	private static ServiceConnection idleConnection = null;
	static boolean idleBound = false;
	
	/**
	 * Created when the class loads, so it uses the looper of the thread that first touches
	 * SystemIniter; each queued message carries its Context in obj.
	 */
	private static Handler handler = new SystemMessageHandler();
	
	public static void resetTiming(){
		DebugLog.logDebug("SystemIniter", "resetTiming()");
		if(idleBound){
			idleTimerService.resetTiming();
		}
	}
	public static void start(Context app){
		// Code 2 becomes the launcher-start broadcast; 10*60*1000 = 600000 ms.
		sendDelayedMessage(app, 2, 10*60*1000);// 10分钟后广播启动
		Intent usbService = new Intent(app, USBService.class);
		app.startService(usbService);
		
		Intent taskService = new Intent(app, TimerTaskService.class);
		app.startService(taskService);
	}
	private static void sendDelayedMessage(Context context, int what, int delay){
		Message msg = new Message();
		msg.obj = context;
		msg.what = what;
		handler.sendMessageDelayed(msg, delay);
	}
	public static void stopTiming(){
		DebugLog.logDebug("SystemIniter", "stopTiming()");
		if(idleBound){
			idleTimerService.stopTiming();
		}
	}
	
	public static void bindIdleTimingService(Context context){
		DebugLog.logDebug("SystemIniter", "bindIdleTimingService()");
		if(idleConnection != null){
			DebugLog.logDebug("SystemIniter", "Idle timing service is connected. Ignore");
			return;
		}
		
		
		idleConnection = new IdleServiceConnection();
		
		Intent service = new Intent(context, IdleTimerService.class);
		context.bindService(service, idleConnection, Context.BIND_AUTO_CREATE);
		
	}
	
	public static void scheduleIdleBind(Context context){
		// idleConnection is set as soon as binding begins, so this skips both bound and binding
		// states; two calls within the 10 s delay both queue a message, and bindIdleTimingService
		// ignores the second.
		if(!idleBound && idleConnection == null){
			DebugLog.logDebug("SystemIniter", "Bind Idle timing service.");
			sendDelayedMessage(context, 1, 10*1000);
		}
	}
	public static void unbindIdleTimingService(Context context){
		DebugLog.logDebug("SystemIniter", "stopTiming()");
		if(idleConnection != null){
			// The timer is cancelled only if connected; clearing idleConnection afterwards lets a
			// later bind go ahead.
			if(idleBound)
				idleTimerService.cancelTiming();
			DebugLog.logDebug("SystemIniter", "Unbind Idle timing service.");
			context.unbindService(idleConnection);
			idleBound = false;
			idleConnection = null;
		}
	}
}
