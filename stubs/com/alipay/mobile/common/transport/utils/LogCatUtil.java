/* Stand-in for the mPaaS transport logger (the maker's): writes through android.util.Log. */
package com.alipay.mobile.common.transport.utils;

public class LogCatUtil {
    public static void error(String tag, String msg) {
        android.util.Log.e(tag, msg);
    }

    public static void error(String tag, String msg, Throwable cause) {
        android.util.Log.e(tag, msg, cause);
    }

    public static void warn(String tag, String msg) {
        android.util.Log.w(tag, msg);
    }
}
