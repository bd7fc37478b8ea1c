package com.alibaba.ib.camera.mark.core.alpha.manager;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import com.alibaba.ib.camera.mark.core.alpha.Project;
import com.alibaba.ib.camera.mark.core.alpha.task.Task;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import app.alpha.listener.AlphaTaskFinishListener;

/**
 * Runs the start-up tasks one after another in the order they were added, on one worker thread (a looper thread);
 * a task that is not async is handed to the main thread and waited for.
 */
public class AlphaManager {

    public static final Object lock = new Object();

    private static AlphaManager instance;

    public final List<Task> tasks = new ArrayList<>();

    public static synchronized AlphaManager getInstance(Context context) {
        if (instance == null) {
            instance = new AlphaManager();
        }
        return instance;
    }

    /**
     * mode names the processes the project runs in; the app passes 3 (every process) and has
     * already chosen the tasks for the process it is in.
     */
    public void addProject(Project project, int mode) {
        tasks.addAll(project.tasks);
    }

    public void start() {
        final List<Task> run = new ArrayList<>(tasks);
        if (run.isEmpty()) {
            return;
        }
        run.get(run.size() - 1).addOnTaskFinishListener(new AlphaTaskFinishListener(this));
        final Handler main = new Handler(Looper.getMainLooper());
        HandlerThread worker = new HandlerThread("alpha-startup");
        worker.start();
        new Handler(worker.getLooper()).post(() -> {
            for (Task task : run) {
                if (task.isAsync) {
                    task.start();
                } else {
                    CountDownLatch done = new CountDownLatch(1);
                    main.post(() -> {
                        try {
                            task.start();
                        } finally {
                            done.countDown();
                        }
                    });
                    try {
                        done.await();
                    } catch (InterruptedException e) {
                        break;
                    }
                }
            }
            // Quit once the queue is idle, so idle handlers the tasks added (IgnoreCrashListLoader) still run.
            Looper.myQueue().addIdleHandler(() -> {
                worker.quit();
                return false;
            });
        });
    }
}
