// Stands in for the UT analytics SDK's TaskExecutor (the maker's): runs submitted work in order on
// one background thread.
package com.alibaba.analytics.utils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public class TaskExecutor {
    private static final TaskExecutor instance = new TaskExecutor();
    private final ExecutorService executor = Executors.newSingleThreadExecutor(r -> {
        Thread thread = new Thread(r, "UT-TaskExecutor");
        thread.setDaemon(true);
        return thread;
    });

    public static TaskExecutor getInstance() {
        return instance;
    }

    public Future<?> submit(Runnable task) {
        return executor.submit(task);
    }
}
