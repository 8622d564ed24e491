package cn.tellarel.system.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

// USB 服务：由 SystemIniter 启动，Java 端没有读取它的结果
public final class USBService extends Service {

	@Override
	public final IBinder onBind(Intent intent) {
		return null;
	}
}
