/*
 * Wraps one memory sample by the given task, together with its handler, as a Runnable to run
 * later.
 */
package apm.memory.tasks

import android.os.Handler
import com.alibaba.ib.camera.mark.core.apm.task.MemoryInfoTask

class MemoryInfoDumpRunnable(
    private val memoryInfoTask: MemoryInfoTask,
    private val handler: Handler
) : Runnable {

    override fun run() {
        memoryInfoTask.sampleMemory(handler)
    }
}
