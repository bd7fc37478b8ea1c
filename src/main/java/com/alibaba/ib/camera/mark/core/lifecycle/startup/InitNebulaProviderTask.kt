/*
 * Start-up task that registers CustomH5AppCenterPresetProvider with the container under the
 * TinyAppCenterPresetProvider class name.
 */
package com.alibaba.ib.camera.mark.core.lifecycle.startup

import android.app.Application
import com.alibaba.ib.camera.mark.core.alpha.task.Task
import com.alibaba.ib.camera.mark.core.lifecycle.mpaas.CustomH5AppCenterPresetProvider
import com.alipay.mobile.nebula.util.H5Utils
import com.mpaas.tinyappcommonres.TinyAppCenterPresetProvider

/** Hands the preset mini-app list to the Nebula app centre. */
class InitNebulaProviderTask(name: String, val application: Application, async: Boolean = true) : Task(name, async) {
    override fun run() {
        H5Utils.setProvider(TinyAppCenterPresetProvider::class.java.name, CustomH5AppCenterPresetProvider())
    }
}
