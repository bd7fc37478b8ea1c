package com.alibaba.ib.camera.mark.core.alpha.task;

import java.util.ArrayList;
import java.util.List;

/**
 * One start-up step. An async task runs on the start-up worker thread, any other on the main
 * thread; listeners hear when it has finished.
 */
public abstract class Task implements Runnable {

    public interface OnTaskFinishListener {
        void onTaskFinish(String taskId);
    }

    public final String name;
    public final boolean isAsync;
    private final List<OnTaskFinishListener> finishListeners = new ArrayList<>();

    public Task(String name, boolean isAsync) {
        this.name = name;
        this.isAsync = isAsync;
    }

    public void addOnTaskFinishListener(OnTaskFinishListener listener) {
        finishListeners.add(listener);
    }

    /** Runs the task on the calling thread, then tells the listeners. */
    public void start() {
        run();
        for (OnTaskFinishListener listener : finishListeners) {
            listener.onTaskFinish(name);
        }
    }
}
