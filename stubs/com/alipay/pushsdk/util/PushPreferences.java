/*
 * Stand-in for mPaaS push's PushPreferences (com.alipay.pushsdk.util, the maker's, not served): the
 * push SDK's own values, kept in the "mpaas_push" preferences; a missing int reads 0.
 */
package com.alipay.pushsdk.util;

import android.content.Context;
import android.content.SharedPreferences;

public class PushPreferences {
    private static PushPreferences instance;
    private final SharedPreferences preferences;

    private PushPreferences(Context context) {
        preferences = context.getApplicationContext().getSharedPreferences("mpaas_push", Context.MODE_PRIVATE);
    }

    public static synchronized PushPreferences getInstance(Context context) {
        if (instance == null) {
            instance = new PushPreferences(context);
        }
        return instance;
    }

    public int getInt(String key) {
        return preferences.getInt(key, 0);
    }

    public void putInt(String key, int value) {
        preferences.edit().putInt(key, value).apply();
    }
}
