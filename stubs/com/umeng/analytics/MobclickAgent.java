/* Plain stand-in for the Umeng analytics service: the calls the project makes, doing nothing. */
package com.umeng.analytics;

import android.content.Context;

import java.util.Map;

public class MobclickAgent {
	public static void onError(Context context) {
	}

	public static void updateOnlineConfig(Context context) {
	}

	public static void onEvent(Context context, String eventId) {
	}

	public static void onEvent(Context context, String eventId, Map<String, String> map) {
	}

	public static void onResume(Context context) {
	}

	public static void onPause(Context context) {
	}
}
