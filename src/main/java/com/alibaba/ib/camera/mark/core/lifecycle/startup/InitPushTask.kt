/*
 * Sets up and then initializes mPaaS push with the given application, off the calling thread by
 * default; setup is called before init.
 */
package com.alibaba.ib.camera.mark.core.lifecycle.startup

import android.app.Application

import com.alibaba.ib.camera.mark.core.alpha.task.Task
import com.mpaas.mps.adapter.api.MPPush

class InitPushTask(name: String, val application: Application, async: Boolean = true) : Task(name, async) {
    override fun run() {
        MPPush.setup(application)
        MPPush.init(application)
    }
}
