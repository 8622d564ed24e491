/*
 * Push registration task: it counts as complete once the stored bind flag reads "ok", and each
 * attempt calls PushManager.startWork with the api_key from the app's manifest metadata.
 */
package cn.tellarel.system.task;

import android.content.Context;

import com.baidu.android.pushservice.PushManager;

public final class BindTask extends PushBaseTask {

	private static BindTask instance;
	
	private BindTask(Context context, String taskName){
		super(context, taskName);
	}
	
	/**
	 * The single instance keeps the first Context passed in.
	 */
	public static BindTask getInstance(Context context){
		if(instance == null){
			instance = new BindTask(context, "task_bind");
		}
		return instance;
	}
	
	@Override
	protected final boolean isTaskComplete() {
		return PushPrefs.isBound(context);
	}

	@Override
	protected final void doWork() {
		int mode = 0;
		String apiKey = PushPrefs.readMetaData(context, "api_key");
		PushManager.startWork(context, mode, apiKey);
	}
	
}
