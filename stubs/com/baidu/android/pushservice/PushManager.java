/*
 * Plain stand-in for the Baidu push service: it accepts the bind and tag requests and never answers, as no push
 * server can be reached here.
 */
package com.baidu.android.pushservice;

import android.content.Context;

import java.util.List;

public class PushManager {
	public static void startWork(Context context, int loginType, String apiKey) {
	}

	public static void setTags(Context context, List<String> tags) {
	}
}
