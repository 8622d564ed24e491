package cn.tellarel.system.service;

import android.os.Binder;

public final class IdleTimerBinder extends Binder {
	final IdleTimerService service;

	IdleTimerBinder(IdleTimerService service) {
		this.service = service;
	}

	public final IdleTimerService getService() {
		return service;
	}
}
