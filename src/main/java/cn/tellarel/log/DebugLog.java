/*
 * Forwards messages to android.util.Log at info, error or debug level only while
 * Cloudbox.G_DEBUG_MODE is true; otherwise every call is dropped.
 */
package cn.tellarel.log;

import android.util.Log;

import cn.tellarel.cloudbox.Cloudbox;

public final class DebugLog {

    public static void logInfo(String tag, String msg) {
        if (Cloudbox.G_DEBUG_MODE) {
            Log.i(tag, msg);
        }
    }

    public static void logError(String tag, String msg) {
        if (Cloudbox.G_DEBUG_MODE) {
            Log.e(tag, msg);
        }
    }

    public static void logDebug(String tag, String msg) {
        if (Cloudbox.G_DEBUG_MODE) {
            Log.d(tag, msg);
        }
    }


}
