/*
 * Reads optional values from a JSONObject whose field may hold either a single value or an array.
 * The array readers convert every element. The single-value readers take the scalar itself or the
 * array's first element, and fall back to a default.
 */
package com.ralnevex.insurance.customer;

import org.json.JSONArray;
import org.json.JSONObject;

public class JsonUtils {
    public static String[] optStringArray(JSONObject json, String key) {
        String[] values;
        JSONArray array = json.optJSONArray(key);
        // A missing key, a non-array value and an empty array all yield null rather than an empty
        // array.
        if (array == null || array.length() <= 0) {
            values = null;
        } else {
            values = new String[array.length()];
            for (int i = 0; i < array.length(); i++) {
                values[i] = array.optString(i);
            }
        }
        return values;
    }

    public static long[] optLongArray(JSONObject json, String key) {
        long[] values;
        JSONArray array = json.optJSONArray(key);
        if (array == null || array.length() <= 0) {
            values = null;
        } else {
            values = new long[array.length()];
            for (int i = 0; i < array.length(); i++) {
                // Elements that cannot be read as a number become 0; for example [3, "x"] gives
                // {3, 0}.
                values[i] = array.optLong(i, 0L);
            }
        }
        return values;
    }

    public static String optStringValue(JSONObject json, String key, String defaultValue) {
        JSONArray array = json.optJSONArray(key);
        // A null array means the key is missing or holds a non-array, so the plain lookup with the
        // default handles both cases.
        if (array == null) {
            return json.optString(key, defaultValue);
        }
        // Example: {"id": ["a", "b"]} gives "a", {"id": "a"} gives "a", and {"id": []} gives
        // defaultValue.
        return array.length() > 0 ? array.optString(0, defaultValue) : defaultValue;
    }

    public static long optLongValue(JSONObject json, String key, long defaultValue) {
        JSONArray array = json.optJSONArray(key);
        if (array == null) {
            return json.optLong(key, defaultValue);
        }
        return array.length() > 0 ? array.optLong(0, defaultValue) : defaultValue;
    }

    public static int optIntValue(JSONObject json, String key, int defaultValue) {
        JSONArray array = json.optJSONArray(key);
        if (array == null) {
            return json.optInt(key, defaultValue);
        }
        return array.length() > 0 ? array.optInt(0, defaultValue) : defaultValue;
    }

    public static JSONObject optJSONObjectValue(JSONObject json, String key) {
        JSONArray array = json.optJSONArray(key);
        if (array == null) {
            return json.optJSONObject(key);
        }
        // An empty array gives null, as does a first element that is not an object.
        return array.length() > 0 ? array.optJSONObject(0) :
                null;
    }
}
