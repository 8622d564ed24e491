package cn.tellarel.utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import cn.tellarel.Launcher;

import java.io.File;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppUtilTest {
	Application app;
	String icons;

	public static void install(Application app, String pkg, String label, boolean launcher) {
		PackageInfo pi = new PackageInfo();
		pi.packageName = pkg;
		pi.applicationInfo = new ApplicationInfo();
		pi.applicationInfo.packageName = pkg;
		pi.applicationInfo.nonLocalizedLabel = label;
		shadowOf(app.getPackageManager()).installPackage(pi);
		if (launcher) {
			ComponentName main = new ComponentName(pkg, pkg + ".Main");
			IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
			filter.addCategory(Intent.CATEGORY_LAUNCHER);
			shadowOf(app.getPackageManager()).addActivityIfNotPresent(main);
			shadowOf(app.getPackageManager()).addIntentFilterForActivity(main, filter);
		}
	}

	@Before
	public void start() throws Exception {
		Launcher.start();
		app = RuntimeEnvironment.getApplication();
		install(app, "com.example.tv", "TV", true);
		install(app, "com.example.music", "Music", true);
		install(app, "com.example.service", "Service", false);
		// the box's apps have bitmap icons
		for (PackageInfo pi : app.getPackageManager().getInstalledPackages(0)) {
			BitmapDrawable icon = new BitmapDrawable(app.getResources(), Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888));
			shadowOf(app.getPackageManager()).setApplicationIcon(pi.packageName, icon);
			shadowOf(app.getPackageManager()).setUnbadgedApplicationIcon(pi.packageName, icon);
		}
		icons = app.getDir("appicons", Context.MODE_PRIVATE).getAbsolutePath();
	}

	@Test
	public void installedAppsFavouritesAndIcons() throws Exception {
		String[] all = AppUtil.getAllAppNames(0, 0);
		Arrays.sort(all);
		assertArrayEquals(new String[] { "Music\ncom.example.music\n-1\n" + icons + "/com.example.music.png",
				"TV\ncom.example.tv\n-1\n" + icons + "/com.example.tv.png" }, all);
		assertTrue(new File(icons, "com.example.tv.png").exists());
		assertArrayEquals(new String[] { "com.example.tv\n" },
				Arrays.stream(AppUtil.getAllAppNames(4, 0)).filter(s -> s.contains("tv")).toArray());

		AppUtil.addFavoredApps("com.example.tv", 1);
		assertArrayEquals(new String[] { "", "com.example.tv" }, AppUtil.getFavoredApps());
		assertArrayEquals(new String[] { "TV\ncom.example.tv\n1\n" + icons + "/com.example.tv.png" },
				AppUtil.getAllAppNames(1, 0));
		assertEquals(1, AppUtil.getAllAppNames(2, 0).length);

		AppUtil.removeFavoredApps("com.example.tv");
		assertEquals(0, AppUtil.getFavoredApps().length);
		assertFalse(new File(icons, "com.example.tv.png").exists());

		// icons saved again for the favourites only, their paths and bytes
		AppUtil.saveFavoredApps("com.example.music\n");
		assertTrue(AppUtil.saveAppIcons(true));
		assertTrue(new File(icons, "com.example.music.png").exists());
		assertFalse(new File(icons, "com.example.tv.png").exists());
		assertEquals(icons + "/com.example.tv.png", AppUtil.getAppIconPath("com.example.tv"));
		assertTrue(new File(icons, "com.example.tv.png").exists());
		byte[] png = AppUtil.getAppIcon("com.example.music");
		assertEquals((byte) 0x89, png[0]);
		assertEquals('P', png[1]);
		assertEquals("Music", AppUtil.getAppInfoByName("com.example.music", "display_name"));
		assertEquals("0", AppUtil.getAppInfoByName("com.example.music", "is_system_app"));
	}
}
