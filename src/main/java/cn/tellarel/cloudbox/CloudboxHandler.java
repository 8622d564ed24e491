/*
 * Turns integer message codes in msg.what into Android actions for the Cloudbox activity:
 * installing or uninstalling APKs, launching apps, saving app icons and reporting the result to
 * native code, deleting files, playing video or live stations, showing toasts and reporting the
 * current network name. The activity is reached mostly through cloudboxRef, though some cases use
 * Cloudbox.getInstance() or Cloudbox.g_instance instead. Codes 1112 and 1113 fetch remote HTML
 * whose callbacks post 1109 back through Cloudbox.mHandler; 1109 starts a LittleServer, and 1111
 * stops and clears it. Unknown codes are ignored.
 */
package cn.tellarel.cloudbox;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import cn.tellarel.applist.LittleServer;
import cn.tellarel.log.AppUtils;
import cn.tellarel.log.DebugLog;
import cn.tellarel.system.install.ApkInstaller;
import cn.tellarel.utils.AppUtil;
import cn.tellarel.utils.ServerApi;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;

import org.cocos2dx.lib.Cocos2dxActivity;

public final class CloudboxHandler extends Handler {
	/**
	 * A WeakReference does not by itself keep the Cloudbox reachable while messages wait in the
	 * queue.
	 */
	WeakReference<Cloudbox> cloudboxRef;

	CloudboxHandler(Cloudbox cloudbox) {
		this.cloudboxRef = new WeakReference<>(cloudbox);
	}

	@Override
	public final void handleMessage(Message msg) {
		boolean success;
		switch (msg.what) {
			case 995:
				try {
					Intent i = new Intent(Intent.ACTION_VIEW);
					String f = String.valueOf(msg.obj);
					if (msg.arg1 == 0) {
						File file = new File(f);
						String filePath = file.getParent();
						// Mode 701 lets other users traverse the parent directory and 604 lets
						// them read the file, so the separate installer process can open the APK.
						Runtime.getRuntime().exec(new String[] { "chmod", "701", filePath });
						Runtime.getRuntime().exec(new String[] { "chmod", "604", f });
						i.setDataAndType(Uri.parse("file://" + f), "application/vnd.android.package-archive");
						i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						// FLAG_ACTIVITY_NEW_TASK is needed because the intent is started from an
						// application context rather than an activity.
						Cloudbox.getInstance().getApplicationContext().startActivity(i);
					} else {
						ApkInstaller.install(Cloudbox.getInstance(), f);
					}
				} catch (IOException e) {
					e.printStackTrace();
				}
				break;

			// Codes 991 and 992 differ only in the flag given to saveAppIcons; either way native
			// code receives 1 for success or 0 for failure.
			case 991:
				success = AppUtil.saveAppIcons(false);
				Cloudbox.nativeSaveAppIconsDone(success ? 1 : 0);
				break;

			case 992:
				success = AppUtil.saveAppIcons(true);
				Cloudbox.nativeSaveAppIconsDone(success ? 1 : 0);
				break;

			case 998:
				Cloudbox cloudbox = cloudboxRef.get();
				String pkgName = String.valueOf(msg.obj);
				DebugLog.logInfo("mylog", "launchAppByPackageName - " + pkgName);
				// Returns null when the package has no launch activity, in which case nothing is
				// started.
				Intent intent = cloudbox.getPackageManager().getLaunchIntentForPackage(pkgName);
				if (intent != null) {
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					Cocos2dxActivity.setWillHideSurface(true);
					cloudbox.startActivity(intent);
				}
				break;

			case 993:
				Cloudbox cloudbox2 = cloudboxRef.get();
				String pkgName2 = String.valueOf(msg.obj);
				DebugLog.logInfo("mylog", "uninstallAppByPackageName - " + pkgName2);
				// ACTION_DELETE with a package URI opens the system uninstall prompt for that
				// package; the user still confirms it.
				Uri packageURI = Uri.fromParts("package", pkgName2, null);
				Intent uninstallIntent = new Intent(Intent.ACTION_DELETE, packageURI);
				uninstallIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				cloudbox2.startActivity(uninstallIntent);
				break;

			case 1001:
				cloudboxRef.get().receiveByte();
				break;

			case 1003:
				String filePath = String.valueOf(msg.obj);
				File targetFile = new File(filePath);
				try {
					// Only an existing regular file is deleted; a directory or missing path is
					// just logged.
					if (targetFile.isFile() && targetFile.exists()) {
						boolean isRemove = targetFile.delete();
						if (isRemove) {
							DebugLog.logInfo("mylog", "REMOVE_FILE Done! ");
						} else {
							DebugLog.logInfo("mylog", "REMOVE_FILE Failed! ");
						}
					} else {
						DebugLog.logInfo("mylog", "REMOVE_FILE File is not exist or failed! ");
					}
				} catch (Exception e) {
					DebugLog.logInfo("mylog", "REMOVE_FILE Exception: " + e.getMessage());
				}
				break;

			case 1000:
				// msg.obj must be a byte array here, or the cast throws ClassCastException.
				cloudboxRef.get().playAndroidVideo((byte[]) msg.obj);
				break;

			case 1101:
				AnalyticsUtil.onActivityResume(cloudboxRef.get());
				break;

			case 1102:
				AnalyticsUtil.onActivityPause(cloudboxRef.get());
				break;

			case 1111:
				Cloudbox cloudbox1 = cloudboxRef.get();
				// The null check makes 1111 harmless when no server is running, and clearing the
				// field lets a later 1109 create a fresh one.
				if (cloudbox1.mMyLittleServer != null) {
					cloudbox1.mMyLittleServer.stop();
					cloudbox1.mMyLittleServer = null;
				}
				break;

			case 1113:
				ServerApi.fetchRemoteHtmlTv(new TvConfigCallback(this));
				break;

			case 999:
				cloudboxRef.get().playLiveByStationId(String.valueOf(msg.obj));
				break;

			case 1114:
				String src = (String) msg.obj;
				Cloudbox cloudbox11 = cloudboxRef.get();
				try{
					// Started by implicit action name; if no installed app handles it,
					// ActivityNotFoundException is caught and only printed.
					Intent i = new Intent("com.baidu.tv.vedioplayer");
					Bundle bundle = new Bundle();
			    	bundle.putString("src", src);
			    	i.putExtra("third_tv", bundle);
					cloudbox11.startActivity(i);
				}catch(ActivityNotFoundException e){
					e.printStackTrace();
				}
				break;

			case 1115:
				AppUtils.showToast(cloudboxRef.get(), (String) msg.obj);
				break;

			case 1112:
				//android remote install
				ServerApi.fetchRemoteHtml(new RemoteInstallConfigCallback(this));
				break;

			case 1109:
				//启动小服务
				DebugLog.logInfo("mylog", "startRemoteInstallService");
				Cloudbox cloudbox22 = cloudboxRef.get();
				cloudbox22.mMyLittleServer = new LittleServer();
				try {
					cloudbox22.mMyLittleServer.start();
				} catch (IOException e) {
					e.printStackTrace();
				}
				break;

			case 1120:
				// Stays empty, and is sent to native code that way, when there is no active
				// network or its type is neither Wi-Fi nor Ethernet.
				String netWorkName = "";
				ConnectivityManager connectMgr = (ConnectivityManager) Cloudbox.g_instance
						.getSystemService(Context.CONNECTIVITY_SERVICE);
				NetworkInfo networkInfo = connectMgr.getActiveNetworkInfo();
				if (networkInfo != null) {
					if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
						WifiManager wifiManager = (WifiManager) Cloudbox.g_instance
								.getSystemService(Context.WIFI_SERVICE);
						WifiInfo wifiInfo = wifiManager.getConnectionInfo();
						// Wi-Fi SSIDs come wrapped in double quotes, so a quoted HomeNet is sent
						// as plain HomeNet; a null WifiInfo or SSID leaves the empty string.
						netWorkName = wifiInfo == null
								? netWorkName : (wifiInfo.getSSID() == null ? netWorkName
										: wifiInfo.getSSID().replace("\"", ""));
					} else if (networkInfo.getType() == ConnectivityManager.TYPE_ETHERNET) {
						// Ethernet has no SSID, so a fixed label meaning connected is sent
						// instead.
						netWorkName = "已连接";
					}
				}
				Cloudbox.nativeSetNetworkName(netWorkName);
				break;

			default:
				break;
		}
	}
}
