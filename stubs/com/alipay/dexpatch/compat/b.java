/*
 * Stand-in for the dexpatch SDK's minified logger class com.alipay.dexpatch.compat.b (the
 * maker's; the app calls it under this name): writes through android.util.Log.
 */
package com.alipay.dexpatch.compat;

public class b {
    public static void a(String tag, String msg) {
        android.util.Log.i(tag, msg);
    }
}
