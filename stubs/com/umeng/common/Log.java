/* Plain stand-in for the Umeng SDK's log switch: forwards to android.util.Log while LOG is set. */
package com.umeng.common;

public class Log {
	public static boolean LOG = false;

	public static void d(String tag, String msg) {
		if (LOG) {
			android.util.Log.d(tag, msg);
		}
	}
}
