package cn.tellarel;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import cn.tellarel.cloudbox.Cloudbox;
import cn.tellarel.db.ConfigManager;

import java.time.Duration;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the launcher under Robolectric with the backend stand-in on 127.0.0.1, lets it run ten minutes of its
 * time and prints what it joined and did (README: the start command). Not part of the test suite.
 */
@RunWith(RobolectricTestRunner.class)
public class CloudboxStart {

	@Test
	public void start() throws Exception {
		Launcher.reset();
		Launcher.backend.reply("playTimesConf", "{\"playtimes\":[]}");
		Launcher.backend.reply("lua/checkscript", "{\"items\":[]}");
		Cloudbox cloudbox = Launcher.start().get();
		Application app = RuntimeEnvironment.getApplication();
		System.out.println("Cloudbox started: " + (Cloudbox.getInstance() == cloudbox) + ", server " + Cloudbox.SERVER
				+ ", mac " + Cloudbox.macaddr + ", resolution " + Cloudbox.resolution);
		shadowOf(app).getRegisteredReceivers().forEach(w -> System.out.println("receiver registered: "
				+ w.broadcastReceiver.getClass().getName() + " for " + w.intentFilter.getAction(0)));
		for (Intent s; (s = shadowOf(app).getNextStartedService()) != null;) {
			System.out.println("service started: " + s.getComponent().getClassName());
		}
		Cloudbox.mHandler.sendEmptyMessage(1120);
		Launcher.until(() -> !ConfigManager.getInstance(app).get("share_play_time_conf").isEmpty());
		System.out.println("native UI's messages go to " + Cloudbox.mHandler.getClass().getName()
				+ "; its 1120 handed the network name '" + Cocos2dxActivity.networkName + "' to the native UI");
		System.out.println("play-times config from " + Launcher.backend.url() + "playTimesConf stored: "
				+ ConfigManager.getInstance(app).get("share_play_time_conf"));
		Launcher.until(() -> !Launcher.backend.received("lua/checkscript").isEmpty());
		System.out.println("Lua engine: config " + ConfigManager.getInstance(app).get("LUA_CONF") + ", scripts installed "
				+ ConfigManager.getInstance(app).get("LUA_SCRIPTS_INSTALLED") + ", updates asked for at lua/checkscript");
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(10));
		System.out.println("after ten minutes, broadcasts sent: ");
		shadowOf(app).getBroadcastIntents().forEach(i -> System.out.println("  " + i.getAction()));
		Launcher.backend.stop();
	}
}
