/*
 * Handles the server's script-update check started by LuaEngine.checkUpdateAllScripts. On success
 * it turns the response into LuaControlInfo entries and starts a download through doUpdateOrStore
 * for each script that is missing locally or has a newer mtime. Failures are only logged and
 * passed to the base handler.
 */
package cn.tellarel.lua;

import cn.tellarel.log.DebugLog;
import cn.tellarel.lua.http.JsonResponseHandler;
import cn.tellarel.utils.HashUtil;

import java.util.List;

import org.json.JSONObject;

final class UpdateCheckCallback extends JsonResponseHandler {
	
	final LuaEngine engine;
    UpdateCheckCallback(LuaEngine engine) {
		this.engine = engine;
	}
	@Override
	public final void onConnectFailure(Throwable error, String content) {
		DebugLog.logDebug("LuaEngine", "Check Lua Script Update Connection failed. response: " + content);
		super.onConnectFailure(error, content);
	}
	@Override
	public final void onRequestFailure(Throwable error, JSONObject response) {
		DebugLog.logDebug("LuaEngine", "Check Lua Script Update Request failed. response: " + response);
		super.onRequestFailure(error, response);
	}
	@Override
	public final void onRequestSuccess(JSONObject response) {
		DebugLog.logDebug("LuaEngine", "Check Lua Script Update Request success. response: " + response);
		List<LuaControlInfo> infos = LuaControlInfo.parseList(response);
		if (HashUtil.isNotEmpty(infos)) {
			for (LuaControlInfo ui : infos) {
				// checkUpdateOrStoreScript also rejects entries whose encrypted flag differs from
				// the config's encrypt_able, so those are never downloaded.
				if (engine.checkUpdateOrStoreScript(ui.getFilename(),
						ui.getMtime(), ui.isEncrypted()))
					engine.doUpdateOrStore(ui.getSiteName(), ui.getFilename(),
							ui.getMtime(), ui.isEncrypted(), ui.getDownload(), ui.getType());
			}
		}
	}
}
