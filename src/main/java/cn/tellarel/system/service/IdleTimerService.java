package cn.tellarel.system.service;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;

import cn.tellarel.log.DebugLog;

// 空闲计时：计时结束时广播 IDLE
public final class IdleTimerService extends Service {
	// 空闲时长，与启动广播的 10 分钟相同
	static final long IDLE_TIME = 10 * 60 * 1000L;

	private final Handler handler = new Handler();
	private final Runnable idle = new Runnable() {
		@Override
		public void run() {
			DebugLog.logDebug("IdleTimerService", "Send Broadcast about idle.");
			sendBroadcast(new Intent("cn.tellarel.system.action.IDLE"));
		}
	};

	@Override
	public final IBinder onBind(Intent intent) {
		return new IdleTimerBinder(this);
	}

	public final void startTiming() {
		handler.removeCallbacks(idle);
		handler.postDelayed(idle, IDLE_TIME);
	}

	public final void resetTiming() {
		startTiming();
	}

	public final void stopTiming() {
		handler.removeCallbacks(idle);
	}

	public final void cancelTiming() {
		stopTiming();
	}
}
