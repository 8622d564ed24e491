package cn.tellarel.utils;

import org.json.JSONException;
import org.json.JSONObject;

public final class JsonUtils {


    /**
     * get value by key from the given json object. if has no this key, return
     * defaultValue
     *
     * @param json
     * @param key
     * @param defaultValue default return when can't find value by key
     * @return if has no this key, return defaultValue
     */
    public static String getString(JSONObject json, String key,
                                   final String defaultValue) {

        String result = defaultValue;
        try {
            // isNull is true both for a missing key and for a JSON null, so either case returns
            // defaultValue.
            if (!json.isNull(key)) {
                result = json.getString(key);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }



    public static int getInt(final JSONObject json, final String key) {
        int result = 0;
        try {
            // A missing or null key gives 0. A non-numeric value throws, which is caught, so it
            // also gives 0.
            if (!json.isNull(key)) {
                result = json.getInt(key);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }

}
