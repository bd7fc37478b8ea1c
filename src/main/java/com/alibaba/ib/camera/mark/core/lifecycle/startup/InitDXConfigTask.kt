package com.alibaba.ib.camera.mark.core.lifecycle.startup

import android.app.Application
import com.alibaba.ib.camera.mark.core.alpha.task.Task
import com.taobao.android.dinamicx.DinamicXEngine

/** Sets up the DinamicX template engine that renders the watermarks. */
class InitDXConfigTask(name: String, val app: Application, async: Boolean = true) : Task(name, async) {
    override fun run() {
        DinamicXEngine.initialize(app)
    }
}
