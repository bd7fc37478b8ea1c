// Stands in for mPaaS quinox's TraceLogger (the maker's): writes through android.util.Log.
package com.alipay.mobile.quinox.utils;

import android.util.Log;

public class TraceLogger {
    public static void d(String tag, String msg) { Log.d(tag, msg); }

    public static void i(String tag, String msg) { Log.i(tag, msg); }

    public static void w(String tag, String msg) { Log.w(tag, msg); }

    public static void w(String tag, Throwable tr) { Log.w(tag, tr); }

    public static void w(String tag, String msg, Throwable tr) { Log.w(tag, msg, tr); }
}
