/*
 * Checks that AlphaManager runs a Project's tasks in the order they were added, with async tasks
 * off the main looper and the others on it. Each task appends its name and thread kind to a shared
 * list, and the task named "last" opens a latch. The test keeps idling the main looper until that
 * latch opens, so that work posted to the main looper can run. It then compares the recorded order
 * and checks that the manager's task list has emptied.
 */
package com.alibaba.ib.camera.mark.core.alpha;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.alibaba.ib.camera.mark.core.alpha.manager.AlphaManager;
import com.alibaba.ib.camera.mark.core.alpha.task.Task;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The start-up list runs in the order built, async tasks off the main thread, the others on it. */
@RunWith(RobolectricTestRunner.class)
public class StartupTaskOrderTest {

    /**
     * Synchronized because worker threads and the main thread both append to it.
     */
    private final List<String> ran = Collections.synchronizedList(new ArrayList<>());
    private final CountDownLatch done = new CountDownLatch(1);

    private Task task(String name, boolean async) {
        return new Task(name, async) {
            @Override
            public void run() {
                // Compares loopers rather than thread names, so any thread without the main looper
                // counts as a worker.
                boolean main = Looper.myLooper() == Looper.getMainLooper();
                ran.add(name + (main ? "@main" : "@worker"));
                if (name.equals("last")) {
                    done.countDown();
                }
            }
        };
    }

    @Test
    public void tasksRunInOrderOnTheirThreads() throws Exception {
        Project project = new Project.Builder()
                .add(task("hot patch", true))
                .add(task("user data", false))
                .add(task("provider", true))
                .add(task("last", true))
                .create();
        AlphaManager manager = AlphaManager.getInstance(RuntimeEnvironment.getApplication());
        manager.addProject(project, 3);
        manager.start();
        // Each 10 ms wait for the latch alternates with an idle of the paused main looper, which
        // lets the main-thread task "user data" run between the async ones.
        while (!done.await(10, TimeUnit.MILLISECONDS)) {
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(Arrays.asList("hot patch@worker", "user data@main", "provider@worker", "last@worker"), ran);
        // The latch opens inside the last task's run, so the manager gets a short pause to clear
        // its task list after that run returns.
        Thread.sleep(50);
        assertTrue(manager.tasks.isEmpty());
    }
}
