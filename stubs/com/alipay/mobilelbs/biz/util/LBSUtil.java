/* Stand-in for the mPaaS LBS util (the maker's): long values in the "lbs_util_sp" preferences. */
package com.alipay.mobilelbs.biz.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.alipay.mobile.framework.LauncherApplicationAgent;

public class LBSUtil {
    private static SharedPreferences sp() {
        Context context = LauncherApplicationAgent.getInstance().getApplicationContext();
        return context == null ? null : context.getSharedPreferences("lbs_util_sp", Context.MODE_PRIVATE);
    }

    public static long getLongWithSp(String key, long def) {
        SharedPreferences sp = sp();
        return sp == null ? def : sp.getLong(key, def);
    }

    public static void putLongWithSp(String key, long value) {
        SharedPreferences sp = sp();
        if (sp != null) sp.edit().putLong(key, value).apply();
    }
}
