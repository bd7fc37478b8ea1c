/*
 * Loads the mPaaS configuration service at startup, asynchronously by default.
 */
package com.alibaba.ib.camera.mark.core.lifecycle.startup

import com.alibaba.ib.camera.mark.core.alpha.task.Task
import com.alibaba.ib.camera.mark.core.lifecycle.mpaas.MPaaSConfig
import com.mpaas.configservice.adapter.api.MPConfigService

class LoadMPaasConfigTask(name: String, async: Boolean = true) : Task(name, async) {
    override fun run() {
        // Referencing the MPaaSConfig object forces it to initialize before loadConfig is called.
        MPaaSConfig
        MPConfigService.loadConfig()
    }

}
