/*
 * Builds server URLs from Cloudbox.SERVER and sends JSON to the server as form posts through
 * FinalHttp. Each request method builds a URL and hands it with its payload and an optional
 * StringCallback to postRequest, which wraps the callback in ResponseCallback so only "success"
 * replies reach it.
 */
package cn.tellarel.utils;

import android.content.Context;
import android.os.Build;

import cn.tellarel.cloudbox.Cloudbox;
import cn.tellarel.log.AppUtils;
import cn.tellarel.log.DebugLog;
import cn.tellarel.callback.StringCallback;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxParams;

import org.json.JSONException;
import org.json.JSONObject;

public final class ServerApi {
    public static String getPlaybackUrl() {
        // The bracketed fields such as [meid] stay in the returned string as literal text.
        return Cloudbox.SERVER + "media/playurl?meid=[meid]&site=[site]&edition=[edition]&quality=[quality]";
    }


    public static String getPlayTimesUpdateUrl() {
        return Cloudbox.SERVER + "playTimesUpdate";
    }

    public static String getPlayTimesConfUrl() {
        return Cloudbox.SERVER + "playTimesConf";
    }

    public static void reportBrokenVideo(Context context, final String meid, final String channel, final String broken) {
        try {
            JSONObject json = new JSONObject();
            json.put("meid", meid);
            json.put("channel", channel);
            json.put("video_url", broken);
            json.put("macaddr", Cloudbox.macaddr);
            json.put("mobiletype", Build.MODEL);
            json.put("resolution", Cloudbox.resolution);
            json.put("os", Build.VERSION.RELEASE);
            String network = AppUtils.getNetworkType(context);
            // "wifi" maps to WIFI, "3gnet" and "3gwap" to 3G, and any other value, null included,
            // to 2G.
            json.put("network", ("wifi".equals(network) ? "WIFI"
                    : "3gnet".equals(network) ? "3G"
                    : "3gwap".equals(network) ? "3G" : "2G"));
            json.put("version", AppUtils.getVersionName(context));
            final String url = Cloudbox.SERVER + "broken";
            // No callback is given, so the reply is parsed but nobody is told the result.
            postRequest(url, json.toString(), null);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    public static void fetchRemoteHtml(final StringCallback callback) {
        final String url = Cloudbox.SERVER + "setting/remotehtml";
        postRequest(url, "", callback);
    }

    public static void fetchRemoteHtmlTv(final StringCallback callback) {
        final String url = Cloudbox.SERVER + "setting/remotehtmltv";
        postRequest(url, "", callback);
    }

    /**
     * The payload is sent as one form field named "json", an empty string for the fetch calls; the
     * call returns at once and the reply arrives later through ResponseCallback.
     */
    private static void postRequest(final String url, final String reqData, final StringCallback callback) {
        DebugLog.logError("jsmith", "request url---->" + url);
        final FinalHttp client = new FinalHttp();
        final AjaxParams params = new AjaxParams();
        params.put("json", reqData);
        client.post(url, params, new ResponseCallback(callback));
    }
}
