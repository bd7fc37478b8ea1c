package com.alibaba.ib.camera.mark.core.lifecycle.startup

import com.alibaba.ib.camera.mark.core.alpha.task.Task
import com.alibaba.ib.camera.mark.core.apm.ApmTaskThread

/** Starts the thread that runs the memory and network measurements. */
class InitIBApmTask(name: String, async: Boolean = true) : Task(name, async) {
    override fun run() {
        Thread(ApmTaskThread, "ib-apm").start()
    }
}
