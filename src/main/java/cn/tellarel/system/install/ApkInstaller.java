package cn.tellarel.system.install;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInstaller;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 静默安装：把 apk 写进系统 PackageInstaller 的安装会话并提交（系统应用有 INSTALL_PACKAGES 权限时不弹确认）
 */
public final class ApkInstaller {

	public static void install(Context context, String apkPath) {
		PackageInstaller installer = context.getPackageManager().getPackageInstaller();
		try {
			int sessionId = installer.createSession(
					new PackageInstaller.SessionParams(PackageInstaller.SessionParams.MODE_FULL_INSTALL));
			try (PackageInstaller.Session session = installer.openSession(sessionId)) {
				File apk = new File(apkPath);
				try (InputStream in = new FileInputStream(apk);
						OutputStream out = session.openWrite(apk.getName(), 0, apk.length())) {
					byte[] buf = new byte[8192];
					for (int n; (n = in.read(buf)) > 0;) {
						out.write(buf, 0, n);
					}
					session.fsync(out);
				}
				session.commit(PendingIntent.getBroadcast(context, sessionId,
						new Intent("cn.tellarel.system.action.APK_INSTALLED"), PendingIntent.FLAG_IMMUTABLE)
						.getIntentSender());
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
