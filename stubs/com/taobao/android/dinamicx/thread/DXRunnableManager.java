// Stand-in for DinamicX's (the maker's renderer) thread pools: the main-thread handler, the signal
// timer and the monitor thread.
package com.taobao.android.dinamicx.thread;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

public class DXRunnableManager {
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    public final ScheduledExecutorService scheduledExecutor = Executors.newSingleThreadScheduledExecutor();
    private final ScheduledExecutorService monitorExecutor = Executors.newSingleThreadScheduledExecutor();

    public static void runForMonitor(Runnable task) {
        InstanceHolder.INSTANCE.monitorExecutor.execute(task);
    }

    public static final class InstanceHolder {
        public static final DXRunnableManager INSTANCE = new DXRunnableManager();
    }
}
