package cn.tellarel.cloudbox;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;

import cn.tellarel.applist.LittleServer;
import cn.tellarel.lua.LuaEngine;
import cn.tellarel.player.MiPlayerActivity;
import cn.tellarel.player.PlayerActivity;
import cn.tellarel.system.SystemIniter;
import cn.tellarel.utils.ServerApi;

import net.tsz.afinal.FinalHttp;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxHelper;

// 启动器主界面：界面由原生 Cocos2d-x 绘制，这里是它的 Java 端
public class Cloudbox extends Cocos2dxActivity {
	public static boolean G_DEBUG_MODE = false;
	// 服务器地址，可由系统属性 cloudbox.server 指定
	public static String SERVER = System.getProperty("cloudbox.server", "http://api.mediabox.example/");
	public static String macaddr;
	public static String resolution;
	public static String html;
	public static Handler mHandler;
	public static Cloudbox g_instance;
	public static int WHT_MIHOME = 0; // 1: 小米界面
	// 按键音
	public static final int SOUND_OK = AudioManager.FX_KEY_CLICK;
	public static final int SOUND_MOVE = AudioManager.FX_FOCUS_NAVIGATION_DOWN;
	public static final int SOUND_SLIDE = AudioManager.FX_FOCUS_NAVIGATION_RIGHT;
	public static final int SOUND_EDGE = AudioManager.FX_KEYPRESS_INVALID;
	public static final int SOUND_BACK = AudioManager.FX_KEYPRESS_RETURN;

	LittleServer mMyLittleServer; // 远程安装小服务

	private NetworkChangeReceiver networkReceiver;

	public static Cloudbox getInstance() {
		return g_instance;
	}

	// 通知原生界面更新网络名称
	public static void getNetWorkState() {
		if (mHandler != null) {
			mHandler.sendEmptyMessage(1120);
		}
	}

	public static AudioManager getAudioManager() {
		return (AudioManager) g_instance.getSystemService(Context.AUDIO_SERVICE);
	}

	public static void playSound(int sound) {
		getAudioManager().playSoundEffect(sound);
	}

	// 播放点播节目，data 为 ConnectionConfig；小米界面用 MiPlayerActivity
	public void playAndroidVideo(byte[] data) {
		startActivity(new Intent(this, WHT_MIHOME == 1 ? MiPlayerActivity.class : PlayerActivity.class).putExtra("url",
				data));
	}

	// 原生界面的消息 1001：代码中看不出它要做的事
	void receiveByte() {
	}

	// 打开直播，stationId 为 "AV:<台号>" 或频道名
	public void playLiveByStationId(String stationId) {
		startActivity(new Intent(this, LiveActivity.class).putExtra("stationId", stationId));
	}

	public static String getPreferenceByKey(String key) {
		return g_instance.getSharedPreferences("favor_info", Context.MODE_PRIVATE).getString(key, "");
	}

	public static void setPreferenceByKey(String key, String value) {
		g_instance.getSharedPreferences("favor_info", Context.MODE_PRIVATE).edit().putString(key, value).commit();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		g_instance = this;
		mHandler = new CloudboxHandler(this);
		macaddr = Cocos2dxHelper.getWifiMacAddress();
		DisplayMetrics dm = getResources().getDisplayMetrics();
		resolution = dm.widthPixels + "*" + dm.heightPixels;

		networkReceiver = new NetworkChangeReceiver(this);
		registerReceiver(networkReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
		new FinalHttp().get(ServerApi.getPlayTimesConfUrl(), new PlayTimeConfCallback(this));

		AnalyticsUtil.initAnalytics(this);
		SystemIniter.start(this);
		SystemIniter.scheduleIdleBind(this);
		LuaEngine.getInstance(this).init();
	}

	@Override
	protected void onDestroy() {
		unregisterReceiver(networkReceiver);
		SystemIniter.unbindIdleTimingService(this);
		super.onDestroy();
	}
}
