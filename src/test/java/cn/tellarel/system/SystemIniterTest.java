package cn.tellarel.system;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import cn.tellarel.Launcher;
import cn.tellarel.cloudbox.Cloudbox;
import cn.tellarel.system.service.TimerTaskService;
import cn.tellarel.system.task.PushPrefs;

import java.time.Duration;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class SystemIniterTest {
	Application app;

	void wait(int seconds) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
	}

	long broadcasts(String action) {
		return shadowOf(app).getBroadcastIntents().stream().filter(i -> action.equals(i.getAction())).count();
	}

	@Test
	public void idleTimingBoundResetStoppedAndUnbound() throws Exception {
		ActivityController<Cloudbox> launcher = Launcher.start();
		app = RuntimeEnvironment.getApplication();

		wait(9);
		assertFalse(SystemIniter.idleBound);
		wait(1);
		assertTrue(SystemIniter.idleBound);
		wait(300);
		SystemIniter.resetTiming();
		wait(300);
		assertEquals(1, broadcasts("cn.tellarel.system.action.LAUNCHER_START"));
		assertEquals(0, broadcasts("cn.tellarel.system.action.IDLE"));
		wait(300);
		assertEquals(1, broadcasts("cn.tellarel.system.action.IDLE"));

		SystemIniter.resetTiming();
		SystemIniter.stopTiming();
		wait(900);
		assertEquals(1, broadcasts("cn.tellarel.system.action.IDLE"));

		launcher.pause().stop().destroy();
		assertFalse(SystemIniter.idleBound);
	}

	@Test
	public void pushBindAndTagsRunAndRetryUntilDone() throws Exception {
		Launcher.start();
		app = RuntimeEnvironment.getApplication();
		Robolectric.buildService(TimerTaskService.class).create().startCommand(0, 1);

		wait(5);
		assertEquals(1, PushPrefs.getRetryTimes(app, "task_bind"));
		assertEquals(1, PushPrefs.getRetryTimes(app, "task_set_tags"));
		wait(45);
		assertEquals(10, PushPrefs.getRetryTimes(app, "task_bind"));
		wait(5); // ten tries failed: wait 30 s before trying again
		assertEquals(0, PushPrefs.getRetryTimes(app, "task_bind"));
		wait(25);
		assertEquals(0, PushPrefs.getRetryTimes(app, "task_bind"));
		wait(5);
		assertEquals(1, PushPrefs.getRetryTimes(app, "task_bind"));

		// the push service's answers arrive
		PushPrefs.saveBindFlag(app, true);
		PushPrefs.saveTags(app, Arrays.asList("partner_"));
		wait(5);
		wait(60);
		assertEquals(0, PushPrefs.getRetryTimes(app, "task_bind"));
		assertEquals(0, PushPrefs.getRetryTimes(app, "task_set_tags"));
	}
}
