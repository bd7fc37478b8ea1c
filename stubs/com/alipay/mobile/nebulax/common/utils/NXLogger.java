// Stand-in for NebulaX engine (the maker's mini-program engine behind the H5 container): engine log; writes through android.util.Log.
package com.alipay.mobile.nebulax.common.utils;

import android.util.Log;

public class NXLogger {
    public static void d(String msg) {
        Log.d("NebulaX", String.valueOf(msg));
    }

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void w(String tag, String msg) {
        Log.w(tag, String.valueOf(msg));
    }

    public static void e(String msg, Throwable e) {
        Log.e("NebulaX", String.valueOf(msg), e);
    }

    public static void e(String tag, String msg, Throwable e) {
        Log.e(tag, String.valueOf(msg), e);
    }
}
