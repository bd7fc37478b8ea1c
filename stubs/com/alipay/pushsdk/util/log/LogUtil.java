/*
 * Stand-in for mPaaS push's LogUtil (com.alipay.pushsdk.util.log, the maker's, not served): the
 * push SDK's logger, writing through android.util.Log.
 */
package com.alipay.pushsdk.util.log;

import android.util.Log;

public class LogUtil {
    private static final String DEFAULT_TAG = "mPush";

    public static String makeLogTag(String name) {
        return DEFAULT_TAG + "_" + name;
    }

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void d(String msg) {
        Log.d(DEFAULT_TAG, String.valueOf(msg));
    }

    public static void w(String tag, String msg) {
        Log.w(tag, String.valueOf(msg));
    }

    public static void e(Throwable t) {
        Log.e(DEFAULT_TAG, String.valueOf(t), t);
    }
}
