/*
 * When a task finishes, empties the manager's task collection before notifying the manager's
 * static lock, so any woken waiter sees the collection already cleared.
 */
package app.alpha.listener;

import com.alibaba.ib.camera.mark.core.alpha.manager.AlphaManager;
import com.alibaba.ib.camera.mark.core.alpha.task.Task;

public class AlphaTaskFinishListener implements Task.OnTaskFinishListener {
    public final AlphaManager alphaManager;

    public AlphaTaskFinishListener(AlphaManager alphaManager) {
        this.alphaManager = alphaManager;
    }

    @Override
    public void onTaskFinish(String taskId) {
        alphaManager.tasks.clear();
        // wake up every thread waiting on the manager's lock
        synchronized (AlphaManager.lock) {
            AlphaManager.lock.notifyAll();
        }
    }
}
