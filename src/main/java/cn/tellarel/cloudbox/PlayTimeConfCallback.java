/*
 * After a successful request, stores the response under share_play_time_conf and the current time
 * in epoch milliseconds under share_play_time_conf_time in ConfigManager, then logs the new data.
 * The stored time records when the configuration was last fetched; failures fall through to
 * AjaxCallBack's own handling.
 */
package cn.tellarel.cloudbox;

import cn.tellarel.db.ConfigManager;
import cn.tellarel.log.DebugLog;

import net.tsz.afinal.http.AjaxCallBack;

final class PlayTimeConfCallback extends AjaxCallBack<Object> {
	final Cloudbox cloudbox;

	PlayTimeConfCallback(Cloudbox cloudbox) {
		this.cloudbox = cloudbox;
	}

	@Override
	public final void onSuccess(Object t) {
		super.onSuccess(t);
		// The cast assumes the response arrives as a String; any other type throws
		// ClassCastException before either value is saved.
		ConfigManager.getInstance(cloudbox.getApplicationContext()).put("share_play_time_conf", (String) t);
		ConfigManager.getInstance(cloudbox.getApplicationContext()).put("share_play_time_conf_time",
				String.valueOf(System.currentTimeMillis()));
		DebugLog.logInfo("devlog", "playTimesConf 拉取成功  new data === " + t);
	}
}
