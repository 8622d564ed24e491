package cn.tellarel.log;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;

import java.util.UUID;

// 设备唯一标识：由 ANDROID_ID 生成的 UUID，保存在 device_id 中
public final class DeviceIdFactory {
	private static UUID uuid;

	public DeviceIdFactory(Context context) {
		if (uuid == null) {
			SharedPreferences prefs = context.getSharedPreferences("device_id", Context.MODE_PRIVATE);
			String id = prefs.getString("device_id", null);
			if (id == null) {
				String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
				id = (androidId == null ? UUID.randomUUID()
						: UUID.nameUUIDFromBytes(androidId.getBytes())).toString();
				prefs.edit().putString("device_id", id).commit();
			}
			uuid = UUID.fromString(id);
		}
	}

	public static UUID getDeviceId() {
		return uuid;
	}
}
