// Stand-in for mPaaS beehive's MultiThreadUtil (the maker's): runs a task on the main thread, at
// once when called there, else posted to the main looper.
package com.alipay.mobile.beehive.util;

import android.os.Handler;
import android.os.Looper;

public final class MultiThreadUtil {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private MultiThreadUtil() {
    }

    public static void runOnUiThread(Runnable task) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            task.run();
        } else {
            MAIN.post(task);
        }
    }
}
