/*
 * Wraps MobclickAgent calls behind the static enabled flag, so each method does nothing while it
 * is false. initAnalytics applies debugMode to the library log switch, starts error reporting and
 * online config, and stores the context that the two Default variants reuse, so those must run
 * after initAnalytics or they pass a null context.
 */
package cn.tellarel.cloudbox;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;
import com.umeng.common.Log;

import java.util.HashMap;

public final class AnalyticsUtil {

    static boolean enabled = true;
    /**
     * Read only inside initAnalytics, so calling setDebugMode afterwards does not change Log.LOG
     * until initAnalytics runs again.
     */
    static boolean debugMode = false;
    static Context context = null;
    
    public static void initAnalytics(Context context) {
        if (enabled) {
            Log.LOG = debugMode;
            MobclickAgent.onError(context);
            MobclickAgent.updateOnlineConfig(context);
            AnalyticsUtil.context = context;
        }
    }

    public static void recordEvent(Context context, String eventId) {
        if (enabled)
            MobclickAgent.onEvent(context, eventId);
    }

    public static void recordEventWithMap(Context ctx, String eventId, HashMap<String, String> map) {
        if (enabled)
            MobclickAgent.onEvent(ctx, eventId, map);
    }
    
    public static void recordEventDefault(String eventId) {
        if (enabled)
            MobclickAgent.onEvent(context, eventId);
    }

    public static void recordEventWithMapDefault(String eventId, HashMap<String, String> map) {
        if (enabled)
            MobclickAgent.onEvent(context, eventId, map);
    }
    
    public static void setDebugMode(boolean mode) {
        debugMode = mode;
    }
    
    public static void onActivityResume(Context ctx) {
        if (enabled)
            MobclickAgent.onResume(ctx);
    }

    public static void onActivityPause(Context ctx) {
        if (enabled)
            MobclickAgent.onPause(ctx);
    }
}
