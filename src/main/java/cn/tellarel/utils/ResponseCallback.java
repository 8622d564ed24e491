/*
 * Turns a raw HTTP response into a call to a StringCallback, passing the body on only when it is a
 * JSON object whose "code" is "success". Start and failure events go only to the base class, so
 * the listener hears nothing about failures.
 */
package cn.tellarel.utils;

import cn.tellarel.log.AppUtils;
import cn.tellarel.callback.StringCallback;

import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONException;
import org.json.JSONObject;

final class ResponseCallback extends AjaxCallBack<Object> {

    final StringCallback listener;

    ResponseCallback(final StringCallback callback) {
        super();
        listener = callback;

    }

    @Override
    public final void onStart() {
        super.onStart();
    }

    @Override
    public final void onFailure(final Throwable t, final int errorNo, final String errMsg) {
        super.onFailure(t, errorNo, errMsg);
    }

    @Override
    public final void onSuccess(final Object t) {
        super.onSuccess(t);
        // The body is cast to String and passed on unchanged, so the listener parses the JSON
        // again if it needs the fields.
        final String result = (String) t;
        JSONObject rspData;
        String code;
        if (AppUtils.isNotBlank(result)) {
            try {
                rspData = new JSONObject(result);
                // A missing "code" key throws JSONException, which is caught below, so the
                // listener is not called.
                code = rspData.getString("code");
                if (listener != null) {
                    // Any other code, and a null listener, end the call silently.
                    if ("success".equals(code)) {
                        listener.onValue(result);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

    }
}
