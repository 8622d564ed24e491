package cn.tellarel;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.os.Looper;

import cn.tellarel.cloudbox.Cloudbox;
import cn.tellarel.player.menu.PlayMenu;
import cn.tellarel.system.service.IdleTimerService;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;
import java.util.function.Supplier;

import mediabox.MediaboxApi;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowTrafficStats;

/** Starts the launcher as the program does, on a fresh process state, with its backend on this machine. */
public final class Launcher {
	public static MediaboxApi backend;
	private static Application tested;

	private static final String[][] SINGLETONS = { { "cn.tellarel.db.ConfigManager", "instance" },
			{ "cn.tellarel.db.ChannelDatabase", "instance" }, { "org.cocos2dx.lib.Cocos2dxLocalStorage", "db" },
			{ "cn.tellarel.system.task.BindTask", "instance" }, { "cn.tellarel.player.PlayerController", "instance" }, { "cn.tellarel.system.task.TagsTask", "instance" },
			{ "cn.tellarel.system.SystemIniter", "idleConnection" }, { "cn.tellarel.system.SystemIniter", "idleBound" },
			{ "cn.tellarel.lua.LuaEngine", "instance" } };
	/** The Lua scripts' AES key and IV, the setting the native UI's stand-in reads. */
	public static final String LUA_KEY = "0123456789abcdef", LUA_IV = "fedcba9876543210";

	/** Forgets the singletons a previous test's process left (each test has a new application). */
	public static void reset() throws Exception {
		for (String[] s : SINGLETONS) {
			Field f = Class.forName(s[0]).getDeclaredField(s[1]);
			f.setAccessible(true);
			f.set(null, f.getType() == boolean.class ? Boolean.FALSE : null);
		}
		if (backend == null) {
			backend = new MediaboxApi();
		}
		if (tested != RuntimeEnvironment.getApplication()) { // a new test: a backend with no data yet
			tested = RuntimeEnvironment.getApplication();
			backend.clear();
		}
		Cloudbox.SERVER = backend.url();
		Cloudbox.WHT_MIHOME = 0;
		PlayMenu.tabSource = 0; // the player menu's tabs, as a movie left them
		PlayMenu.tabEpisode = 1;
		PlayMenu.tabDefinition = 2;
		PlayMenu.tabProportion = 3;
		System.setProperty("cloudbox.lua.key", LUA_KEY);
		System.setProperty("cloudbox.lua.iv", LUA_IV);
		// the system's part: the idle timer service that the launcher's bind reaches
		Application app = RuntimeEnvironment.getApplication();
		IdleTimerService idle = Robolectric.buildService(IdleTimerService.class).create().get();
		shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, IdleTimerService.class),
				idle.onBind(null));
	}

	public static ActivityController<Cloudbox> start() throws Exception {
		reset();
		return Robolectric.buildActivity(Cloudbox.class).setup();
	}

	/** Runs the main thread until the condition holds (replies of the backend come in on other threads). */
	public static void until(BooleanSupplier condition) throws InterruptedException {
		for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(10);
		}
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Bytes keep coming in until the speed shown is above zero; returns what is shown then. */
	public static String speedWhileTrafficFlows(Supplier<String> shown) throws InterruptedException {
		long[] received = { 0 };
		until(() -> {
			ShadowTrafficStats.setTotalRxBytes((int) (received[0] += 1000000));
			return shown.get().matches(".*[1-9]\\d* KB/S");
		});
		return shown.get();
	}
}
