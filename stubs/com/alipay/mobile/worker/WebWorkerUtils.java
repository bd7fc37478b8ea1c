// Stand-in for NebulaX engine (the maker's mini-program engine behind the H5 container): worker helpers.
package com.alipay.mobile.worker;

import android.util.Log;

public class WebWorkerUtils {
    public static void workerErrorLogMonitor(String msg) {
        Log.w("WebWorker", msg);
    }
}
