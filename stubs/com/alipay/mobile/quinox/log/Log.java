// Stands in for mPaaS quinox's logger (the maker's): writes through android.util.Log.
package com.alipay.mobile.quinox.log;

public class Log {
    public static void d(String tag, String msg) { android.util.Log.d(tag, msg); }

    public static void i(String tag, String msg) { android.util.Log.i(tag, msg); }

    public static void w(String tag, String msg) { android.util.Log.w(tag, msg); }

    public static void e(String tag, String msg) { android.util.Log.e(tag, msg); }
}
