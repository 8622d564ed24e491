package cn.tellarel.cloudbox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;

import cn.tellarel.Launcher;
import cn.tellarel.db.ConfigManager;
import cn.tellarel.system.service.TimerTaskService;
import cn.tellarel.system.service.USBService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CloudboxTest {

	@Test
	public void launcherStartsAndJoinsItsParts() throws Exception {
		Cloudbox cloudbox = Launcher.start().get();
		Application app = RuntimeEnvironment.getApplication();

		assertSame(cloudbox, Cloudbox.getInstance());
		assertNotNull(Cloudbox.macaddr);
		assertTrue(Cloudbox.resolution.matches("\\d+\\*\\d+"));
		assertTrue(app instanceof CloudboxApp);
		assertTrue(shadowOf(app).getRegisteredReceivers().stream().anyMatch(
				w -> w.broadcastReceiver instanceof NetworkChangeReceiver
						&& w.intentFilter.hasAction(ConnectivityManager.CONNECTIVITY_ACTION)));
		assertEquals(USBService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
		assertEquals(TimerTaskService.class.getName(),
				shadowOf(app).getNextStartedService().getComponent().getClassName());
	}

	@Test
	public void playTimesConfigFetchedAndStoredForThePlayers() throws Exception {
		Launcher.reset();
		Launcher.backend.reply("playTimesConf", "{\"times\":[3,5]}");
		int fetched = Launcher.backend.received("playTimesConf").size();
		Launcher.start();
		ConfigManager config = ConfigManager.getInstance(RuntimeEnvironment.getApplication());
		Launcher.until(() -> !config.get("share_play_time_conf").isEmpty());
		assertEquals("{\"times\":[3,5]}", config.get("share_play_time_conf"));
		assertTrue(Long.parseLong(config.get("share_play_time_conf_time")) > 0);
		assertEquals(fetched + 1, Launcher.backend.received("playTimesConf").size());
	}

	@Test
	public void bootStartsTheLauncherOnlyWhenAutoStartIsOn() throws Exception {
		Launcher.start();
		Application app = RuntimeEnvironment.getApplication();
		shadowOf(app).clearNextStartedActivities();
		ConfigManager.getInstance(app).put("auto_start", "0");
		app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
		Launcher.until(() -> true);
		assertNull(shadowOf(app).getNextStartedActivity());

		ConfigManager.getInstance(app).put("auto_start", "1");
		app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
		Launcher.until(() -> true);
		Intent started = shadowOf(app).getNextStartedActivity();
		assertEquals(Cloudbox.class.getName(), started.getComponent().getClassName());
		assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
	}
}
