/*
 * Parses the fetched JSON, stores its message field in the static Cloudbox.html, using an empty
 * string when the field is absent, then posts 1109 through Cloudbox.mHandler, a code that
 * CloudboxHandler handles by starting a LittleServer.
 */
package cn.tellarel.cloudbox;

import cn.tellarel.callback.StringCallback;
import cn.tellarel.utils.JsonUtils;

import org.json.JSONException;
import org.json.JSONObject;

final class RemoteInstallConfigCallback implements StringCallback {
	final CloudboxHandler handler;

	RemoteInstallConfigCallback(CloudboxHandler cloudboxHandler) {
		this.handler = cloudboxHandler;
	}

	@Override
	public final void onValue(String t) {
		try {
			JSONObject jobj = new JSONObject(t);
			Cloudbox.html = JsonUtils.getString(jobj, "message", "");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// Posted even after a JSONException, in which case Cloudbox.html keeps its previous value.
		Cloudbox.mHandler.sendEmptyMessage(1109);
	}
}
