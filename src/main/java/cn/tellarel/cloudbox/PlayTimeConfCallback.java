package cn.tellarel.cloudbox;

import cn.tellarel.config.ConfigManager;
import cn.tellarel.log.DebugLog;

import net.tsz.afinal.e.a_2;

final class PlayTimeConfCallback extends a_2<Object> {
	final Cloudbox cloudbox;

	PlayTimeConfCallback(Cloudbox cloudbox) {
		this.cloudbox = cloudbox;
	}

	@Override
	public final void a(Object t) {
		super.a(t);
		ConfigManager.getInstance(cloudbox.getApplicationContext()).putString("share_play_time_conf", (String) t);
		ConfigManager.getInstance(cloudbox.getApplicationContext()).putString("share_play_time_conf_time",
				String.valueOf(System.currentTimeMillis()));
		DebugLog.info("devlog", "playTimesConf 拉取成功  new data === " + (String) t);
	}
}
