/*
 * Process-wide mutable switches: showDebugToast gates LuaController toasts, and reportDecryptTime
 * gates LuaDecryptor's timing report.
 */
package cn.tellarel.lua;

public final class LuaFlags {
    public static boolean autoSwitchEnabled = true;
    public static boolean verboseLogging = false;
    public static boolean showDebugToast = false;
    public static boolean reportDecryptTime = false;
}
