/*
 * Receives the bind callbacks for the idle timer service and writes the outcome into
 * SystemIniter's shared static fields, which resetTiming, stopTiming and unbindIdleTimingService
 * check before touching the service.
 */
package cn.tellarel.system;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import cn.tellarel.log.DebugLog;
import cn.tellarel.system.service.IdleTimerBinder;

final class IdleServiceConnection implements ServiceConnection{
	
	@Override
	public final void onServiceConnected(ComponentName name, IBinder binder) {
		DebugLog.logDebug("SystemIniter", "onServiceConnected()");
		// The binder is cast to IdleTimerBinder, and timing starts as soon as the connection is
		// up.
		SystemIniter.idleTimerService = ((IdleTimerBinder)binder).getService();
		SystemIniter.idleBound = true;
		DebugLog.logDebug("SystemIniter", "startTiming()");
		SystemIniter.idleTimerService.startTiming();
	};
	
	@Override
	public final void onServiceDisconnected(ComponentName name) {
		DebugLog.logDebug("SystemIniter", "onServiceDisconnected()");
		SystemIniter.idleTimerService = null;
		SystemIniter.idleBound = false;
	};
}
