/*
 * Stand-in for the AES auto-log SDK's logger (com.alibaba.aes.log.AESLog, the maker's): writes
 * through android.util.Log.
 */
package com.alibaba.aes.log;

import android.util.Log;

public class AESLog {
    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }

    public static void error(String tag, String msg) {
        Log.e(tag, msg);
    }

    public static void warn(String tag, String msg) {
        Log.w(tag, msg);
    }
}
