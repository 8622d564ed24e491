/*
 * Receives the result of the script-log upload that LuaEngine.sendLuaLog sends through
 * LuaHttpClient. Each connection failure, request failure or success is written to the debug log
 * under the LuaEngine tag.
 */
package cn.tellarel.lua;

import cn.tellarel.log.DebugLog;
import cn.tellarel.lua.http.JsonResponseHandler;

import org.json.JSONObject;

final class LogCommitCallback extends JsonResponseHandler {
	final LuaEngine engine;
	LogCommitCallback(LuaEngine engine) {
		this.engine = engine;
	}
	@Override
	public final void onConnectFailure(Throwable error, String content) {
		DebugLog.logDebug("LuaEngine", "Commit Lua Log Connection failed. response: "
				+ content);
		super.onConnectFailure(error, content);
	}
	@Override
	public final void onRequestFailure(Throwable error, JSONObject response) {
		DebugLog.logDebug("LuaEngine", "Commit Lua Log Request failed. response: "
				+ response);
		super.onRequestFailure(error, response);
	}
	@Override
	public final void onRequestSuccess(JSONObject response) {
		// On success the response is only logged. Unlike the two failure paths, it is not passed
		// on to the base handler.
		DebugLog.logDebug("LuaEngine", "Commit Lua Log Request success. response: "
				+ response);
	}
}
