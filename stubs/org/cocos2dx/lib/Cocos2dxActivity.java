/*
 * Stand-in for the Cocos2d-x engine's activity. The launcher's home screen is native Cocos2d-x code that is not in
 * this repository; this class is only the plain Activity the launcher extends, plus Java bodies for the JNI calls
 * that Java makes into the native UI. Those keep the last value handed over, so a run can read what reached the UI.
 * The Lua key and IV come from the system properties cloudbox.lua.key and cloudbox.lua.iv.
 */
package org.cocos2dx.lib;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

public class Cocos2dxActivity extends Activity {
	private static Context sContext;

	/** What the Java side last handed to the native UI. */
	public static boolean willHideSurface;
	public static Integer saveAppIconsDone;
	public static String networkName;
	public static Integer importLiveStationDone;

	public static Context getContext() {
		return sContext;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		sContext = getApplicationContext();
	}

	public static void setWillHideSurface(boolean hide) {
		willHideSurface = hide;
	}

	public static void nativeSaveAppIconsDone(int result) {
		saveAppIconsDone = result;
	}

	public static void nativeSetNetworkName(String name) {
		networkName = name;
	}

	public static void nativeImportLiveStationDone(int count) {
		importLiveStationDone = count;
	}

	public static String nativeGetLuaKey() {
		return System.getProperty("cloudbox.lua.key");
	}

	public static String nativeGetLuaIV() {
		return System.getProperty("cloudbox.lua.iv");
	}
}
