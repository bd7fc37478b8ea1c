/*
 * Stand-in for the UT analytics SDK's Logger (com.alibaba.analytics.utils.Logger, the maker's,
 * not served): only the members the app calls, under the names it calls, writing through
 * android.util.Log.
 */
package com.alibaba.analytics.utils;

import android.util.Log;

public class Logger {

    private static final String TAG = "Analytics";

    /** The adapter the SDK's logging goes through; this stand-in writes to android.util.Log. */
    public static volatile com.ut.mini.internal.LogAdapter logAdapter;

    /** Logs a throwable with a tag. */
    public static void f(String tag, Throwable e) {
        Log.w(tag == null ? TAG : tag, e);
    }

    /** Logs a throwable with a tag. */
    public static void k(String tag, Throwable e) {
        Log.e(tag == null ? TAG : tag, "", e);
    }

    /** Logs a message made of the given key/value parts. */
    public static void l(String tag, Object... parts) {
        Log.w(tag == null ? TAG : tag, join(parts));
    }

    /** Logs a debug message made of the given key/value parts. */
    public static void e(String tag, Object... parts) {
        Log.d(tag == null ? TAG : tag, join(parts));
    }

    /** Logs a warning made of the given key/value parts. */
    public static void h(String tag, Object... parts) {
        Log.w(tag == null ? TAG : tag, join(parts));
    }

    private static String join(Object... parts) {
        StringBuilder sb = new StringBuilder();
        if (parts != null) {
            for (Object part : parts) {
                sb.append(part).append(' ');
            }
        }
        return sb.toString().trim();
    }
}
