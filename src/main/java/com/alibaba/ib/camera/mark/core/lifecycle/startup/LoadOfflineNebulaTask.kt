/*
 * Starts UpdateAllAppTask on a new thread and hands it this task; strategy is read later by
 * OfflineNebulaUpdateCallback.
 */
package com.alibaba.ib.camera.mark.core.lifecycle.startup

import app.refresh.UpdateAllAppTask
import com.alibaba.ib.camera.mark.core.alpha.task.Task

class LoadOfflineNebulaTask(
    name: String?,
    var strategy: String,
    enabled: Boolean = true
) : Task(name, enabled) {
    override fun run() {
        Thread(UpdateAllAppTask(this)).start()
    }
}
