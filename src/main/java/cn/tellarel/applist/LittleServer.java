package cn.tellarel.applist;

import cn.tellarel.cloudbox.Cloudbox;
import cn.tellarel.log.DebugLog;
import cn.tellarel.utils.FileUtils;

import fi.iki.elonen.NanoHTTPD;

import java.io.File;
import java.io.FileInputStream;
import java.util.HashMap;
import java.util.Map;

/**
 * 局域网远程安装小服务：网页为服务器下发的 Cloudbox.html，网页上传的 apk 保存后交给主界面的消息 995 安装
 */
public class LittleServer extends NanoHTTPD {
	public static final int PORT = 8090;

	public LittleServer() {
		super(PORT);
	}

	@Override
	public Response serve(IHTTPSession session) {
		if (Method.POST.equals(session.getMethod())) {
			Map<String, String> files = new HashMap<String, String>();
			try {
				session.parseBody(files);
				for (Map.Entry<String, String> upload : files.entrySet()) {
					File apk = new File(Cloudbox.getInstance().getFilesDir(),
							new File(session.getParms().get(upload.getKey())).getName());
					FileUtils.copyStreamToFile(new FileInputStream(upload.getValue()), apk.getPath());
					Cloudbox.mHandler.obtainMessage(995, apk.getAbsolutePath()).sendToTarget();
				}
			} catch (Exception e) {
				DebugLog.logError("LittleServer", "upload failed: " + e);
				return newFixedLengthResponse(Response.Status.BAD_REQUEST, MIME_PLAINTEXT, e.toString());
			}
		}
		return newFixedLengthResponse(Response.Status.OK, MIME_HTML, Cloudbox.html);
	}
}
