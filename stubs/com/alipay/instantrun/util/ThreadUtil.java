// Stands in for the mPaaS hot-patch SDK's ThreadUtil (the maker's): one background thread for patch
// work.
package com.alipay.instantrun.util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ThreadUtil {
    private static final ExecutorService patchExecutor = Executors.newSingleThreadExecutor(r -> {
        Thread thread = new Thread(r, "IR-Patch");
        thread.setDaemon(true);
        return thread;
    });

    public static ExecutorService getPatchExecutor() {
        return patchExecutor;
    }
}
