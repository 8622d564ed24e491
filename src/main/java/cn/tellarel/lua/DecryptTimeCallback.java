/*
 * Handles the server's reply to a decrypt-time report that LuaDecryptor posts through
 * LuaHttpClient. Each outcome is logged under the EncryptUtils tag, and the two failure cases then
 * pass on to the base handler.
 */
package cn.tellarel.lua;

import cn.tellarel.lua.http.JsonResponseHandler;
import cn.tellarel.log.DebugLog;

import org.json.JSONObject;

final class DecryptTimeCallback extends JsonResponseHandler {
    DecryptTimeCallback() {
    }

    @Override
    public final void onConnectFailure(Throwable e, String response) {
        DebugLog.logDebug("EncryptUtils", "Commit Lua Script Decrypt Time Connection failed. response: " + response);
        super.onConnectFailure(e, response);
    }

    @Override
    public final void onRequestFailure(Throwable e, JSONObject response) {
        DebugLog.logDebug("EncryptUtils", "Commit Lua Script Decrypt Time Request failed. response: " + response);
        super.onRequestFailure(e, response);
    }

    @Override
    public final void onRequestSuccess(JSONObject response) {
        DebugLog.logDebug("EncryptUtils", "Commit Lua Script Decrypt Time Request success. response: " + response);
    }
}
