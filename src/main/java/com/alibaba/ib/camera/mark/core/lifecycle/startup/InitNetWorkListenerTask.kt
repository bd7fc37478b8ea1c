package com.alibaba.ib.camera.mark.core.lifecycle.startup

import android.app.Application
import com.alibaba.ib.camera.mark.core.alpha.task.Task
import com.alibaba.ib.camera.mark.core.service.other.NetWorkManager

/** Starts listening to connectivity so the scripts hear of network changes. */
class InitNetWorkListenerTask(name: String, val app: Application, async: Boolean = true) : Task(name, async) {
    override fun run() {
        NetWorkManager.register(app)
    }
}
