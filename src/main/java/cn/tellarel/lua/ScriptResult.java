package cn.tellarel.lua;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 脚本 getByUrlJson 的返回结果，JSON:
 * {"code":0, "error":"错误描述", "data":{"items":[{"format":"hd", "urlType":0, "url":"播放地址"}], ...}}
 * code 0 为成功；urlType 1 时 url 为片段列表 [{"url":..,"dur":秒}] 的 JSON 文本；data 整体提交给 postserver.lua
 */
public final class ScriptResult {
	private int code;
	private boolean valid;
	private String errorDesc;
	private String data;
	private boolean urlTypeChanged;
	private LuaControlInfo info;
	private final List<PlayUrlInfo> playUrls = new ArrayList<PlayUrlInfo>();

	// 16 脚本执行异常，17 解密失败，18 未知错误
	public ScriptResult(int code) {
		this.code = code;
	}

	public static ScriptResult parse(String json) {
		ScriptResult result = new ScriptResult(-1);
		try {
			JSONObject obj = new JSONObject(json);
			result.code = obj.getInt("code");
			result.errorDesc = obj.optString("error");
			JSONObject data = obj.optJSONObject("data");
			if (data != null) {
				result.data = data.toString();
				JSONArray items = data.optJSONArray("items");
				for (int i = 0; items != null && i < items.length(); i++) {
					JSONObject item = items.getJSONObject(i);
					result.playUrls.add(new PlayUrlInfo(item.getString("format"), item.optInt("urlType"),
							item.getString("url")));
				}
			}
			result.valid = true;
		} catch (Exception e) {
			result.errorDesc = "invalid result: " + json + " " + e.getMessage();
		}
		return result;
	}

	public int getCode() {
		return code;
	}

	public boolean isValid() {
		return valid;
	}

	public boolean isSuccess() {
		return valid && code == 0;
	}

	public boolean hasError() {
		return valid && !TextUtils.isEmpty(errorDesc);
	}

	public String getErrorDesc() {
		return errorDesc;
	}

	public String getData() {
		return data;
	}

	public List<PlayUrlInfo> getPlayUrls() {
		return playUrls;
	}

	// 地址类型与原有的不同，不使用该结果
	public void invalidate() {
		urlTypeChanged = true;
	}

	public boolean isUrlTypeChanged() {
		return urlTypeChanged;
	}

	public LuaControlInfo getInfo() {
		return info;
	}

	public void setInfo(LuaControlInfo info) {
		this.info = info;
	}
}
