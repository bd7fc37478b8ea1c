/*
 * Stand-in for the sync SDK's minified logger class com.alipay.mobile.rome.syncsdk.util.c (the
 * maker's; the app calls it under this name): writes through android.util.Log.
 */
package com.alipay.mobile.rome.syncsdk.util;

public class c {
    public static void e(String tag, String msg) {
        android.util.Log.e(tag, msg);
    }
}
