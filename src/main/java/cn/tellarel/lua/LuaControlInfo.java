/*
 * Holds one script control entry: which site or disk service a Lua script serves, where to fetch
 * it, whether it is encrypted, whether to run it and use its result, its timeout and which HTTP
 * status codes allow a retry. parseList builds entries from the server's items array with Gson, so
 * field names must match the JSON keys. The integer flags execute, encrypt and useRes count as on
 * only when equal to 1. finish is set by LuaScriptTask once a script's result is applied, and
 * cleared again if the play URLs could not be replaced.
 */
package cn.tellarel.lua;

import android.text.TextUtils;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class LuaControlInfo {
    private static final String TAG = "LuaControlInfo";
    /**
     * Only the value 1 is tested by isNetworkDiskType, so any other type is treated as a site
     * script.
     */
    private static final int TYPE_NETWORK_DISK = 1;
    private static final int TYPE_VIDEO_SITE = 0;
    private String download;
    private int encrypt;
    private int execute;
    /**
     * Once true, startWork delivers the current play URL instead of running this script again.
     */
    private boolean finish;
    private String filename;
    private long mtime;
    private String params;
    private String retryCodes;
    private int retryTimes;
    private String siteName;
    /**
     * Milliseconds; a value of 0 or less makes LuaScriptTask use its own defaults.
     */
    private int timeout;
    private int type;
    private int useRes;

    // 脚本更新列表 {"items":[{"siteName","filename","mtime","encrypt","download","type"}, ...]}
    static List<LuaControlInfo> parseList(JSONObject json) {
        List<LuaControlInfo> list = new ArrayList<LuaControlInfo>();
        // A missing items array gives an empty list rather than null.
        JSONArray items = json.optJSONArray("items");
        for (int i = 0; items != null && i < items.length(); i++) {
            // Each element is turned back into JSON text and parsed into a new entry with its own
            // Gson instance.
            list.add(new Gson().fromJson(items.optJSONObject(i).toString(), LuaControlInfo.class));
        }
        return list;
    }

    public String getDownload() {
        return this.download;
    }

    public int getEncrypt() {
        return this.encrypt;
    }

    public int getExecute() {
        return this.execute;
    }

    public String getFilename() {
        return this.filename;
    }

    public long getMtime() {
        return this.mtime;
    }

    public String getParams() {
        return this.params;
    }

    public String getRetryCodes() {
        return this.retryCodes;
    }

    public int getRetryTimes() {
        return this.retryTimes;
    }

    public String getSiteName() {
        return this.siteName;
    }

    public int getTimeout() {
        return this.timeout;
    }

    public int getType() {
        return this.type;
    }

    public int getUseRes() {
        return this.useRes;
    }

    public boolean isDataValid() {
        // Entries that are not to be executed always count as valid. Executable ones need
        // non-empty siteName, params, filename and download and a positive mtime, so execute=1
        // with mtime=0 is invalid.
        return !isExecute() || (!TextUtils.isEmpty(this.siteName) && !TextUtils.isEmpty(this.params) && !TextUtils.isEmpty(this.filename) && this.mtime > 0 && !TextUtils.isEmpty(this.download));
    }

    public boolean isEncrypted() {
        return this.encrypt == 1;
    }

    public boolean isExecute() {
        return this.execute == 1;
    }

    public boolean isFinish() {
        return this.finish;
    }

    public boolean isLogable() {
        try {
            // params holds JSON object text; logging is on only when its errorVate key is the
            // integer 1. Any parse or type failure is printed and gives false.
            JSONObject obj = new JSONObject(this.params);
            if (obj.has("errorVate")) {
                return obj.getInt("errorVate") == 1;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public boolean isNeedRetry(int statusCode) {
        // retryCodes is a comma-separated list. For example, "403, 500" with statusCode 500 splits
        // to "403" and " 500", the trimmed second item matches, and the result is true. Null or
        // empty codes give false.
        if (!TextUtils.isEmpty(this.retryCodes)) {
            String[] arr = this.retryCodes.split(",");
            if (arr != null && arr.length > 0) {
                for (String tmp : arr) {
                    if (String.valueOf(statusCode).equals(tmp.trim())) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    public boolean isNetworkDiskType() {
        return this.type == TYPE_NETWORK_DISK;
    }

    public boolean isTimeoutSet() {
        return this.timeout > 0;
    }

    public boolean isUsingResult() {
        return this.useRes == 1;
    }

    public void setDownload(String download) {
        this.download = download;
    }

    public void setEncrypt(int encrypt) {
        this.encrypt = encrypt;
    }

    public void setExecute(int execute) {
        this.execute = execute;
    }

    public void setFilename(String filename) {
        this.filename = filename;
    }

    public void setFinish(boolean finish) {
        this.finish = finish;
    }

    public void setMtime(long mtime) {
        this.mtime = mtime;
    }

    public void setParams(String params) {
        this.params = params;
    }

    public void setRetryCodes(String retryCodes) {
        this.retryCodes = retryCodes;
    }

    public void setRetryTimes(int retryTimes) {
        this.retryTimes = retryTimes;
    }

    public void setSiteName(String siteName) {
        this.siteName = siteName;
    }

    public void setTimeout(int timeout) {
        this.timeout = timeout;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUseRes(int useRes) {
        this.useRes = useRes;
    }

    @Override
    public String toString() {
        return "LuaControlInfo{execute=" + this.execute + ", useRes=" + this.useRes + ", siteName='" + this.siteName + "', params='" + this.params + "', filename='" + this.filename + "', mtime='" + this.mtime + "', download='" + this.download + "', encrypt=" + this.encrypt + ", finish=" + this.finish + ", type=" + this.type + '}';
    }
}
