/*
 * Builds WifiConfiguration objects from an SSID, a password and a scan-result capability string,
 * then adds, enables or saves them through WifiManager. It also reports scan results as
 * caret-separated lines. Configured networks are matched by their quoted SSID, and getconfigId
 * uses -11 to mean "not found".
 */
package cn.tellarel.utils;

import android.content.Context;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import cn.tellarel.cloudbox.Cloudbox;

import com.umeng.common.Log;

import java.util.List;

public class WifiUtil {

	/**
	 * 连接无线网
	 * 
	 * @param SSID
	 *            SSID名
	 * @param capabilities
	 *            网络安全类型
	 * @param Password
	 *            密码
	 */
	static void connect2Wifi(String SSID, String capabilities, String Password,
			int isKeep) {
		// Calling createWifiConfig with the manager first removes any stored entry for the target
		// SSID. The entry matching the current connection's SSID is then disabled and removed
		// before the new one is added and enabled. isKeep 1 also persists the configuration.
		int curIndex;
		String curSSID;
		WifiManager wifiManager = (WifiManager) Cloudbox.getInstance().getSystemService(
				Context.WIFI_SERVICE);

		WifiConfiguration wifiConfig = createWifiConfig(SSID, Password,
				capabilities, wifiManager);

		if (wifiConfig == null)
			return;

		WifiInfo currentWifiinfo = wifiManager.getConnectionInfo();
		curSSID = currentWifiinfo.getSSID();
		// 判断之前是否已经连接了一个以上的无线信号
		curIndex = getconfigId(curSSID, wifiManager);

		if (curIndex != -11) {
			wifiManager.disableNetwork(curIndex);
			wifiManager.removeNetwork(curIndex);
		}

		// 连接该无网络
		int netId = wifiManager.addNetwork(wifiConfig);
		if (isKeep == 1)
			wifiManager.saveConfiguration();

		wifiManager.enableNetwork(netId, true);

	}
	/**
	 * 保存无线网络
	 * 
	 * @param SSID
	 *            SSID名
	 * @param capabilities
	 *            网络安全类型
	 * @param Password
	 *            密码
	 */
	static void save2Wifi(String SSID, String capabilities, String Password) {
		// createWifiConfig has already requested removal of a matching entry, so the lookup
		// normally finds none and the new config gets added before saving.
		int curIndex;
		String curSSID;
		WifiManager wifiManager = (WifiManager) Cloudbox.getInstance().getSystemService(
				Context.WIFI_SERVICE);

		WifiConfiguration wifiConfig = createWifiConfig(SSID, Password,
				capabilities, wifiManager);
		if (wifiConfig == null) {
			return;
		}

		WifiInfo currentWifiinfo = wifiManager.getConnectionInfo();
		curSSID = currentWifiinfo.getSSID();
		// 判断之前是否已经连接了一个以上的无线信号
		curIndex = getconfigId(SSID, wifiManager);
		Log.d("mylog", "curIndex - " + curIndex);
		if (curIndex == -11)
			wifiManager.addNetwork(wifiConfig);
		wifiManager.saveConfiguration();

	}


	/**
	 * Same as createWifiConfig with no manager, so no stored entry is removed.
	 */
	public static WifiConfiguration createWifiInfo(String SSID, String Password,
			String type) {
		return createWifiConfig(SSID, Password, type, null);
	}
	/**
	 * type is a ScanResult capability string. "[WEP" is checked before "[WPA", so
	 * "[WPA2-PSK-CCMP][ESS]" takes the WPA-PSK branch. Anything else is treated as an open network
	 * with key management NONE.
	 */
	public static WifiConfiguration createWifiConfig(String SSID, String Password,
			String type, WifiManager wifiManager) {
		WifiConfiguration config = new WifiConfiguration();

		config.allowedAuthAlgorithms.clear();
		config.allowedGroupCiphers.clear();
		config.allowedKeyManagement.clear();
		config.allowedPairwiseCiphers.clear();
		config.allowedProtocols.clear();

		// WifiConfiguration expects the SSID and text keys wrapped in double quotes, so they are
		// added here and the lookups compare against the same quoted form.
		config.SSID = "\"" + SSID + "\"";

		// 如果之前有类似的配置
		if (wifiManager != null) {
			WifiConfiguration tempConfig = findConfig(SSID, wifiManager);
			if (tempConfig != null) {
				wifiManager.removeNetwork(tempConfig.networkId);
			}
		}

		if (type.contains("[WEP")) {
			config.hiddenSSID = true;

			config.wepKeys[0] = "\"" + Password + "\"";
			config.allowedAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm.SHARED);
			config.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.WEP104);
			config.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.WEP40);
			config.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.TKIP);
			config.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.CCMP);
			config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
			config.wepTxKeyIndex = 0;

		} else if (type.contains("[WPA")) {
			config.preSharedKey = "\"" + Password + "\"";
			config.hiddenSSID = true;
			config.allowedAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm.OPEN);
			config.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.TKIP);
			config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA_PSK);
			config.allowedPairwiseCiphers.set(WifiConfiguration.PairwiseCipher.CCMP);
			config.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.CCMP);
			config.allowedPairwiseCiphers.set(WifiConfiguration.PairwiseCipher.TKIP);
			config.status = WifiConfiguration.Status.ENABLED;
		} else {

			config.wepKeys[0] = "";
			config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
			config.wepTxKeyIndex = 0;
		}
		return config;
	}

	// 检查当前的配置中是否存在该无线网络，存在则返回该配置
	private static WifiConfiguration findConfig(String SSID, WifiManager mWifiManager) {
		// Returns the first configured network whose SSID equals the quoted SSID, or null when the
		// list is unavailable or has no match.
		List<WifiConfiguration> existingConfigs = mWifiManager
				.getConfiguredNetworks();
		if (existingConfigs == null)
			return null;
		for (WifiConfiguration existingConfig : existingConfigs) {
			if (existingConfig.SSID.equals("\"" + SSID + "\"")) {
				return existingConfig;
			}
		}
		return null;
	}

	// 计算网络的信号强度等级
	static int calculateSignalLevel(int rssi, int numLevels) {
		// Maps -100..-55 dBm linearly onto 0..numLevels-1. numLevels must be from 2 to 46, or the
		// divisor is zero.
		if (rssi <= -100)
			return 0;
		else if (rssi >= -55)
			return numLevels - 1;
		else {
			// With numLevels 4, partitionSize is 45/3=15. rssi -70 gives 30/15=2, and -56 gives
			// 44/15=2.
			int partitionSize = 45 / (numLevels - 1);
			return (rssi + 100) / partitionSize;
		}
	}

	/**
	 * Returns the connected network's SSID as WifiInfo reports it, or "" when unavailable.
	 */
	public static String getWifiSSID() {
		WifiManager wifiManager = (WifiManager) Cloudbox.getInstance().getSystemService(Context.WIFI_SERVICE);

		WifiInfo info = wifiManager.getConnectionInfo();

		if (info != null && info.getSSID() != null)
			return info.getSSID();
		return "";
	}

	/**
	 * Produces one line per visible network: "SSID^level 0-3^capabilities^1 if it is the connected
	 * SSID, else 0^frequency". Networks with an empty SSID are skipped.
	 */
	public static String getWifiString() {
		StringBuilder sb = new StringBuilder();
		String currSSID = "";
		WifiManager wifiManager = (WifiManager) Cloudbox.getInstance().getSystemService(Context.WIFI_SERVICE);

		WifiInfo info = wifiManager.getConnectionInfo();
		if (info != null && info.getSSID() != null)
			currSSID = info.getSSID();

		// startScan only requests a scan; getScanResults returns the latest completed results.
		wifiManager.startScan();
		List<ScanResult> scanResults = wifiManager.getScanResults();
		if (scanResults != null) {
			for (int i = 0, count = scanResults.size(); i < count; i++) {
				ScanResult scanResult = scanResults.get(i);
				if (scanResult.SSID.length() != 0)

					sb.append(scanResult.SSID + "^")
							.append(calculateSignalLevel(scanResult.level, 4)
									+ "^").append(scanResult.capabilities + "^")
							.append((currSSID.equalsIgnoreCase(scanResult.SSID) ? "1"
									: "0") + "^")
							.append(scanResult.frequency + "\n");
			}
		}

		String s = sb.toString();
		System.gc();
		return s;
	}

	/**
	 * 获得无网络配置中相应的id
	 * 
	 * @param SSID
	 *            SSID名
	 * @return 无线网络信息的id
	 */
	public static int getconfigId(String SSID, WifiManager mWifiManager) {
		// Returns the networkId of the first configured network matching the quoted SSID.
		List<WifiConfiguration> wifiConfigList = mWifiManager
				.getConfiguredNetworks();
		if (wifiConfigList == null)
			return -11;
		for (WifiConfiguration wifiConfiguration : wifiConfigList) {
			if (wifiConfiguration.SSID.equals("\"" + SSID + "\"")) {

				return wifiConfiguration.networkId;
			}
		}
		return -11; // 无法读取到相应信息，返回该值
	}
	public static String intToIp(int i) {
		return (i & 0xFF) + "." + ((i >> 8) & 0xFF) + "." + ((i >> 16) & 0xFF)
				+ "." + (i >> 24 & 0xFF);
	}
}
