/*
 * Stand-in for the mPaaS MAS adapter's MPLogger (com.mpaas.mas.adapter.api.MPLogger, the maker's,
 * not served): the static members the app calls, writing through android.util.Log.
 */
package com.mpaas.mas.adapter.api;

import android.app.Activity;
import android.util.Log;

import java.util.Map;

public class MPLogger {

    public static void debug(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void info(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void warn(String tag, String msg) {
        Log.w(tag, String.valueOf(msg));
    }

    public static void error(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void error(String tag, String msg, Throwable t) {
        Log.e(tag, String.valueOf(msg), t);
    }

    /** Logs a behaviour event with its parameters. */
    public static void event(String eventId, Map<String, String> params) {
        Log.i("MPLogger", "event " + eventId + " " + params);
    }

    public static void setUserId(String userId) {
        Log.i("MPLogger", "userId " + userId);
    }

    public static void reportLaunchTime(Activity activity) {
        Log.i("MPLogger", "launched " + activity.getClass().getName());
    }
}
