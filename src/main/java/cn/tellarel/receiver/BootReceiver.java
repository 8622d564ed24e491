/*
 * Launches the Cloudbox activity on any received broadcast, but only when the auto_start setting
 * from ConfigManager parses to 1; a blank or missing value leaves the switch at 0, so start-up
 * stays off unless enabled.
 */
package cn.tellarel.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.tellarel.db.ConfigManager;
import cn.tellarel.cloudbox.Cloudbox;
import cn.tellarel.log.AppUtils;
import cn.tellarel.log.DebugLog;

// 当系统启动完成后，启动程序
public class BootReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		DebugLog.logDebug("boxdev", "BroadcastReceiver-------------BOOT_COMPLETED");
		int auto_on = 0;
		String auto_open = ConfigManager.getInstance(context).get("auto_start");
		if (AppUtils.isNotBlank(auto_open)){
			auto_on = Integer.parseInt(auto_open);
		}
		if (auto_on == 1){
			
			DebugLog.logDebug("boxdev", "BroadcastReceiver-------------BOOT_COMPLETED     开关打开");
			Intent i = new Intent(context,Cloudbox.class);
			  // Needed because the receiver's context is not an activity, and startActivity from
			  // such a context without a new task is rejected.
			  i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(i);
		}else{
			
			DebugLog.logDebug("boxdev", "BroadcastReceiver-------------BOOT_COMPLETED     开关关闭!!!!!!");
		}
	
		
	}

}
