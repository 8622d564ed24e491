package cn.tellarel.lua.http;

import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * JSON 应答回调：应答为 JSON 对象时 onRequestSuccess，服务器返回错误时 onRequestFailure，连接失败或应答不是 JSON 时 onConnectFailure
 */
public class JsonResponseHandler extends AjaxCallBack<Object> {

	public void onConnectFailure(Throwable error, String content) {
	}

	public void onRequestFailure(Throwable error, JSONObject response) {
	}

	public void onRequestSuccess(JSONObject response) {
	}

	@Override
	public final void onSuccess(Object content) {
		try {
			onRequestSuccess(new JSONObject((String) content));
		} catch (JSONException e) {
			onConnectFailure(e, (String) content);
		}
	}

	@Override
	public final void onFailure(Throwable t, int errorNo, String strMsg) {
		if (errorNo != 0) {
			onRequestFailure(t, null);
		} else {
			onConnectFailure(t, strMsg);
		}
	}
}
