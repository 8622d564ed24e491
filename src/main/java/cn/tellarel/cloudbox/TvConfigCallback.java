package cn.tellarel.cloudbox;

import cn.tellarel.callback.ResultCallback;
import cn.tellarel.log.DebugLog;
import cn.tellarel.utils.JsonUtils;

import org.json.JSONException;
import org.json.JSONObject;

final class TvConfigCallback implements ResultCallback {
	final CloudboxHandler handler;

	TvConfigCallback(CloudboxHandler cloudboxHandler) {
		this.handler = cloudboxHandler;
	}

	@Override
	public final void onResult(String t) {
		try {
			JSONObject jobj = new JSONObject(t);
			Cloudbox.html = JsonUtils.getString(jobj, "message", "");
			DebugLog.debug("devlog", "html tv----" + ">" + Cloudbox.html);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		Cloudbox.mHandler.sendEmptyMessage(1109);
	}
}
