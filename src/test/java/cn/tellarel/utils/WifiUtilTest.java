package cn.tellarel.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;

import cn.tellarel.Launcher;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowScanResult;

@RunWith(RobolectricTestRunner.class)
public class WifiUtilTest {

	@Test
	public void scanListAndConnecting() throws Exception {
		Launcher.start();
		WifiManager wifi = (WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE);
		shadowOf(wifi).setScanResults(Arrays.asList(
				ShadowScanResult.newInstance("Home", "00:11:22:33:44:55", "[WPA2-PSK-CCMP]", -60, 2412),
				ShadowScanResult.newInstance("", "00:11:22:33:44:56", "[ESS]", -40, 2437),
				ShadowScanResult.newInstance("Cafe", "00:11:22:33:44:57", "[ESS]", -90, 5180)));
		assertEquals("Home^2^[WPA2-PSK-CCMP]^0^2412\nCafe^0^[ESS]^0^5180\n", WifiUtil.getWifiString());

		WifiUtil.connect2Wifi("Home", "[WPA2-PSK-CCMP]", "old", 0);
		WifiUtil.connect2Wifi("Home", "[WPA2-PSK-CCMP]", "secret", 1);
		List<WifiConfiguration> configs = wifi.getConfiguredNetworks();
		assertEquals(1, configs.size()); // the earlier configuration of the same network is replaced
		assertEquals("\"Home\"", configs.get(0).SSID);
		assertEquals("\"secret\"", configs.get(0).preSharedKey);
		assertTrue(configs.get(0).allowedKeyManagement.get(WifiConfiguration.KeyMgmt.WPA_PSK));
		assertEquals(configs.get(0).networkId, (int) shadowOf(wifi).getLastEnabledNetwork().first);
		assertTrue(shadowOf(wifi).wasConfigurationSaved());

		WifiUtil.save2Wifi("Cafe", "[ESS]", "");
		assertEquals(2, wifi.getConfiguredNetworks().size());
		assertEquals("192.168.1.20", WifiUtil.intToIp(0x1401a8c0));
	}
}
