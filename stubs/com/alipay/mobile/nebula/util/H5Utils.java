// Stand-in for mPaaS Nebula's H5Utils (the maker's H5 container): reading bridge parameters; the
// app's providers kept by interface name.
package com.alipay.mobile.nebula.util;

import android.os.Bundle;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

public class H5Utils {
    private static final Map<String, Object> providers = new ConcurrentHashMap<>();

    /** Registers the app's implementation of a provider interface under the interface's name. */
    public static void setProvider(String name, Object provider) {
        providers.put(name, provider);
    }

    @SuppressWarnings("unchecked")
    public static <T> T getProvider(String name) {
        return (T) providers.get(name);
    }

    public static String getString(Bundle bundle, String key) {
        return bundle == null || bundle.get(key) == null ? "" : String.valueOf(bundle.get(key));
    }

    public static String getString(JSONObject json, String key) {
        return json == null || json.getString(key) == null ? "" : json.getString(key);
    }

    public static int getInt(JSONObject json, String key) {
        return json == null || json.getInteger(key) == null ? 0 : json.getIntValue(key);
    }

    public static JSONObject getJSONObject(JSONObject json, String key, JSONObject fallback) {
        return json == null || json.getJSONObject(key) == null ? fallback : json.getJSONObject(key);
    }

    public static JSONObject parseObject(String text) {
        try {
            return JSON.parseObject(text);
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** The app runs in one process. */
    public static boolean isInTinyProcess() {
        return false;
    }

    public static boolean enableJsApiPerformance() {
        return false;
    }

    public static void handleTinyAppKeyEvent(String type, String event) {
    }
}
