/*
 * Parses the fetched JSON, stores its message field in the static Cloudbox.html, using an empty
 * string when the field is absent, and logs it, then posts 1109 through Cloudbox.mHandler.
 * CloudboxHandler answers 1109 by starting a LittleServer, the same step
 * RemoteInstallConfigCallback triggers.
 */
package cn.tellarel.cloudbox;

import cn.tellarel.callback.StringCallback;
import cn.tellarel.log.DebugLog;
import cn.tellarel.utils.JsonUtils;

import org.json.JSONException;
import org.json.JSONObject;

final class TvConfigCallback implements StringCallback {
	final CloudboxHandler handler;

	TvConfigCallback(CloudboxHandler cloudboxHandler) {
		this.handler = cloudboxHandler;
	}

	@Override
	public final void onValue(String t) {
		try {
			JSONObject jobj = new JSONObject(t);
			Cloudbox.html = JsonUtils.getString(jobj, "message", "");
			DebugLog.logDebug("devlog", "html tv---->" + Cloudbox.html);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// Sent whether or not parsing succeeded; after a JSON error Cloudbox.html keeps its
		// previous value.
		Cloudbox.mHandler.sendEmptyMessage(1109);
	}
}
