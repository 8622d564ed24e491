package cn.tellarel.cloudbox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.AdaptiveIconDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Message;
import android.widget.TextView;

import cn.tellarel.Launcher;
import cn.tellarel.applist.LittleServer;
import cn.tellarel.player.PlayerActivity;
import cn.tellarel.utils.AppUtil;
import cn.tellarel.utils.AppUtilTest;

import com.umeng.analytics.MobclickAgent;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWifiInfo;

/** The native UI's messages to the running launcher's handler. */
@RunWith(RobolectricTestRunner.class)
public class CloudboxHandlerTest {
	Cloudbox cloudbox;
	Application app;

	@Before
	public void start() throws Exception {
		cloudbox = Launcher.start().get();
		app = RuntimeEnvironment.getApplication();
		shadowOf(app).clearNextStartedActivities();
	}

	void send(int what, Object obj) throws Exception {
		send(Cloudbox.mHandler.obtainMessage(what, obj));
	}

	void send(Message msg) throws Exception {
		msg.sendToTarget();
		Launcher.until(() -> true);
	}

	Intent started() {
		Intent intent = shadowOf(app).getNextStartedActivity();
		return intent != null ? intent : shadowOf(cloudbox).getNextStartedActivity();
	}

	@Test
	public void apkInstallOpensTheSystemInstallerOrInstallsSilently() throws Exception {
		File apk = new File(cloudbox.getFilesDir(), "game.apk");
		Files.write(apk.toPath(), new byte[] { 'P', 'K' });
		send(995, apk.getPath());
		Intent view = started();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals("file://" + apk.getPath(), view.getDataString());
		assertEquals("application/vnd.android.package-archive", view.getType());

		send(Cloudbox.mHandler.obtainMessage(995, 1, 0, apk.getPath()));
		assertEquals(1, app.getPackageManager().getPackageInstaller().getAllSessions().size());
		assertNull(started());
	}

	@Test
	public void appIconsOfAnyKindSavedAndTheNativeUiTold() throws Exception {
		install("com.example.adaptive", new AdaptiveIconDrawable(new ColorDrawable(Color.RED), new ColorDrawable(Color.BLUE)));
		install("com.example.bitmap", new BitmapDrawable(app.getResources(), Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888)));
		AppUtil.saveFavoredApps("com.example.adaptive\n" + app.getPackageName() + "\n");
		File dir = cloudbox.getDir("appicons", Context.MODE_PRIVATE);
		Cocos2dxActivity.saveAppIconsDone = null;
		send(992, null);
		assertEquals(Integer.valueOf(1), Cocos2dxActivity.saveAppIconsDone);
		assertTrue(new File(dir, "com.example.adaptive.png").length() > 0);
		assertTrue(new File(dir, app.getPackageName() + ".png").length() > 0);
		assertFalse(new File(dir, "com.example.bitmap.png").exists());

		Cocos2dxActivity.saveAppIconsDone = null;
		send(991, null);
		assertEquals(Integer.valueOf(1), Cocos2dxActivity.saveAppIconsDone);
		assertTrue(new File(dir, "com.example.bitmap.png").length() > 0);
	}

	void install(String pkg, Drawable icon) {
		AppUtilTest.install(app, pkg, pkg, false);
		shadowOf(app.getPackageManager()).setApplicationIcon(pkg, icon);
	}

	@Test
	public void appLaunchedByPackageAndUninstalled() throws Exception {
		ComponentName main = new ComponentName("com.example.tv", "com.example.tv.Main");
		IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
		filter.addCategory(Intent.CATEGORY_LAUNCHER);
		shadowOf(app.getPackageManager()).addActivityIfNotPresent(main);
		shadowOf(app.getPackageManager()).addIntentFilterForActivity(main, filter);
		Cocos2dxActivity.willHideSurface = false;
		send(998, "com.example.unknown");
		assertNull(started());
		assertFalse(Cocos2dxActivity.willHideSurface);
		send(998, "com.example.tv");
		assertEquals(main, started().getComponent());
		assertTrue(Cocos2dxActivity.willHideSurface);

		send(993, "com.example.tv");
		Intent uninstall = started();
		assertEquals(Intent.ACTION_DELETE, uninstall.getAction());
		assertEquals("package:com.example.tv", uninstall.getDataString());
	}

	@Test
	public void fileDeletedAndAMissingOneOnlyLogged() throws Exception {
		File poster = new File(cloudbox.getFilesDir(), "poster.png");
		Files.write(poster.toPath(), new byte[1]);
		send(1003, poster.getPath());
		assertFalse(poster.exists());
		send(1003, poster.getPath());
	}

	@Test
	public void programmeAndStationOpenThePlayers() throws Exception {
		byte[] programme = { 0x42, 0x02, 'm', '1' };
		send(1000, programme);
		Intent player = started();
		assertEquals(PlayerActivity.class.getName(), player.getComponent().getClassName());
		assertSame(programme, player.getByteArrayExtra("url"));
		send(999, "AV:5");
		Intent live = started();
		assertEquals(LiveActivity.class.getName(), live.getComponent().getClassName());
		assertEquals("AV:5", live.getStringExtra("stationId"));
	}

	@Test
	public void thirdPartyPlayerStartedAndAMissingOneCaught() throws Exception {
		send(1114, "http://tv/src");
		Intent third = started();
		assertEquals("com.baidu.tv.vedioplayer", third.getAction());
		assertEquals("http://tv/src", third.getBundleExtra("third_tv").getString("src"));
		shadowOf(app).checkActivities(true);
		send(1114, "http://tv/src");
		assertNull(started());
	}

	@Test
	public void toastShowsTheNativeUisText() throws Exception {
		send(1115, "已收藏");
		assertEquals("已收藏", ((TextView) ShadowToast.getLatestToast().getView()).getText().toString());
	}

	@Test
	public void networkNameReachesTheNativeUiOnEveryChange() throws Exception {
		ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
		WifiInfo info = ShadowWifiInfo.newInstance();
		shadowOf(info).setSSID("Home");
		shadowOf(wifi).setConnectionInfo(info);
		shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
		app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		Launcher.until(() -> true);
		assertEquals("Home", Cocos2dxActivity.networkName);

		shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_ETHERNET, 0, true, NetworkInfo.State.CONNECTED));
		send(1120, null);
		assertEquals("已连接", Cocos2dxActivity.networkName);
	}

	static String http(String method, String url, String type, byte[] body) throws Exception {
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		conn.setRequestMethod(method);
		if (body != null) {
			conn.setDoOutput(true);
			conn.setRequestProperty("Content-Type", type);
			OutputStream out = conn.getOutputStream();
			out.write(body);
			out.close();
		}
		InputStream in = conn.getInputStream();
		ByteArrayOutputStream read = new ByteArrayOutputStream();
		in.transferTo(read);
		return read.toString("UTF-8");
	}

	@Test
	public void remoteInstallPageServedOnTheLanAndAnUploadedApkInstalled() throws Exception {
		Launcher.backend.reply("setting/remotehtml", "{\"code\":\"success\",\"message\":\"<form>安装</form>\"}");
		Launcher.backend.reply("setting/remotehtmltv", "{\"code\":\"success\",\"message\":\"<form>电视</form>\"}");
		String home = "http://127.0.0.1:" + LittleServer.PORT + "/";
		send(1112, null);
		Launcher.until(() -> cloudbox.mMyLittleServer != null && cloudbox.mMyLittleServer.isAlive());
		assertEquals("json=", Launcher.backend.received("setting/remotehtml").get(0));
		assertEquals("<form>安装</form>", http("GET", home, null, null));

		String multipart = "--b\r\nContent-Disposition: form-data; name=\"apk\"; filename=\"game.apk\"\r\n"
				+ "Content-Type: application/octet-stream\r\n\r\nPK-game\r\n--b--\r\n";
		http("POST", home, "multipart/form-data; boundary=b", multipart.getBytes("UTF-8"));
		Launcher.until(() -> shadowOf(app).peekNextStartedActivity() != null);
		Intent install = started();
		File saved = new File(cloudbox.getFilesDir(), "game.apk");
		assertEquals("file://" + saved.getPath(), install.getDataString());
		assertEquals("PK-game", new String(Files.readAllBytes(saved.toPath()), "UTF-8"));

		send(1111, null);
		assertNull(cloudbox.mMyLittleServer);
		send(1113, null); // the TV page: served the same way
		Launcher.until(() -> cloudbox.mMyLittleServer != null && cloudbox.mMyLittleServer.isAlive());
		assertEquals("<form>电视</form>", http("GET", home, null, null));
		send(1111, null);
	}

	@Test
	public void analyticsFollowTheNativeUisResumeAndPause() throws Exception {
		send(1102, null);
		assertNull(MobclickAgent.resumed);
		send(1101, null);
		assertSame(cloudbox, MobclickAgent.resumed);
		send(1102, null);
		assertNull(MobclickAgent.resumed);
	}
}
