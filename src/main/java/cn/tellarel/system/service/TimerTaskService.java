package cn.tellarel.system.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import cn.tellarel.system.task.BindTask;
import cn.tellarel.system.task.TagsTask;

// 启动百度推送的绑定与标签任务
public final class TimerTaskService extends Service {

	@Override
	public final int onStartCommand(Intent intent, int flags, int startId) {
		BindTask.getInstance(this).startMonitor();
		TagsTask.getInstance(this).startMonitor();
		return START_STICKY;
	}

	@Override
	public final IBinder onBind(Intent intent) {
		return null;
	}
}
