/*
 * Runs the delayed work SystemIniter queues, taking the Context from msg.obj: code 1 binds the
 * idle timer service, code 2 sends the LAUNCHER_START broadcast, and any other code does nothing.
 */
package cn.tellarel.system;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import cn.tellarel.log.DebugLog;

final class SystemMessageHandler extends Handler {
	
	@Override
	public final void handleMessage(Message msg) {
		super.handleMessage(msg);
		int what = msg.what;
		if(what == 1){
			SystemIniter.bindIdleTimingService((Context) msg.obj);
		}else if(what == 2){
			DebugLog.logDebug("SystemIniter", "Send Broadcast about Launcher Start.");
			((Context) msg.obj).sendBroadcast(new Intent("cn.tellarel.system.action.LAUNCHER_START"));
		}
		
	};
}
