/*
 * Stand-in for the UT analytics SDK's Logger (com.alibaba.analytics.utils.Logger, the maker's,
 * not served): only the members the app calls, under the names it calls, writing through
 * android.util.Log.
 */
package com.alibaba.analytics.utils;

import android.util.Log;

public class Logger {

    private static final String TAG = "Analytics";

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
        StringBuilder sb = new StringBuilder();
        for (Object part : parts) {
            sb.append(part).append(' ');
        }
        Log.w(tag == null ? TAG : tag, sb.toString().trim());
    }
}
