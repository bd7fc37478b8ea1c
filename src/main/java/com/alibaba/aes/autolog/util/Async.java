/*
 * Provides shared executors and a helper that runs work on the Android main thread. Both pools
 * create their threads through NamedThreadFactory, which names each thread from a pool-specific
 * prefix and a counter, makes it non-daemon and gives it normal priority.
 */
package com.alibaba.aes.autolog.util;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

import app.util.text.TextFormatter;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 线程池管理
 */
public class Async {
    public static final int cpuCount = Runtime.getRuntime().availableProcessors();
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * One core thread, at most cpuCount + 1 threads, and idle threads above the core end after 60
     * seconds; the queue has no bound.
     */
    public static final ExecutorService threadPool = new ThreadPoolExecutor(1, cpuCount + 1, 60, TimeUnit.SECONDS, new LinkedBlockingQueue<>(), new NamedThreadFactory("main"));
    private static final ExecutorService ioThreadPool = Executors.newFixedThreadPool(cpuCount * 2, new NamedThreadFactory("io"));

    public static class NamedThreadFactory implements ThreadFactory {
        /**
         * Starts at 1 and is handed, together with the prefix, to TextFormatter to build each
         * thread's name.
         */
        public final AtomicInteger threadNumber = new AtomicInteger(1);
        public final ThreadGroup group;
        public final String namePrefix;

        public NamedThreadFactory(String threadName1) {
            SecurityManager s = System.getSecurityManager();
            // Without a SecurityManager, new threads join the group of the thread that constructed
            // this factory.
            this.group = s != null ? s.getThreadGroup() : Thread.currentThread().getThreadGroup();
            this.namePrefix = TextFormatter.concatThreeStrings("pool-mmaster-", threadName1, "-");
        }

        @Override
        public Thread newThread(Runnable r) {
            // A stack size of 0 leaves the choice to the VM.
            Thread t = new Thread(this.group, r, TextFormatter.appendAndIncrement(this.threadNumber, new StringBuilder().append(this.namePrefix)), 0L);
            // New threads inherit daemon status and priority from the creating thread, so both are
            // reset here: non-daemon, priority 5 (Thread.NORM_PRIORITY).
            if (t.isDaemon()) {
                t.setDaemon(false);
            }

            if (t.getPriority() != 5) {
                t.setPriority(5);
            }

            return t;
        }
    }

    public static void runOnMainThread(@NonNull Runnable runnable) {
        // On the main thread the runnable runs at once, before this method returns; from any other
        // thread it is queued and runs later on the main looper.
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            runnable.run();
        } else {
            mainHandler.post(runnable);
        }
    }

}
