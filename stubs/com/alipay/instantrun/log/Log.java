// Stands in for the mPaaS hot-patch SDK's logger (com.alipay.instantrun.log.Log, the maker's):
// writes through android.util.Log.
package com.alipay.instantrun.log;

public class Log {
    public static void d(String tag, String msg) { android.util.Log.d(tag, msg); }

    public static void i(String tag, String msg) { android.util.Log.i(tag, msg); }

    public static void w(String tag, String msg) { android.util.Log.w(tag, msg); }

    public static void w(String tag, Throwable tr) { android.util.Log.w(tag, tr); }

    public static void w(String tag, String msg, Throwable tr) { android.util.Log.w(tag, msg, tr); }

    public static void e(String tag, String msg) { android.util.Log.e(tag, msg); }

    public static void e(String tag, Throwable tr) { android.util.Log.e(tag, "", tr); }

    public static void e(String tag, String msg, Throwable tr) { android.util.Log.e(tag, msg, tr); }
}
