/*
 * Stand-in for the Cocos2d-x engine's helper: the two device facts the Java side asks it for, read from the real
 * WifiManager and PackageManager.
 */
package org.cocos2dx.lib;

import android.content.Context;
import android.net.wifi.WifiManager;

public class Cocos2dxHelper {

	public static String getWifiMacAddress() {
		WifiManager wifi = (WifiManager) Cocos2dxActivity.getContext().getSystemService(Context.WIFI_SERVICE);
		return wifi.getConnectionInfo().getMacAddress();
	}

	public static String getAppVersion() {
		Context context = Cocos2dxActivity.getContext();
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (Exception e) {
			return "";
		}
	}
}
