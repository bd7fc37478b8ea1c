package com.alibaba.ib.camera.mark.core.lifecycle.startup

import android.app.Application
import com.alibaba.ib.camera.mark.core.alpha.task.Task
import com.amap.api.location.AMapLocationClient

/** Tells the AMap location SDK that the privacy terms were shown and agreed to. */
class InitAMapTask(name: String, val application: Application, async: Boolean = true) : Task(name, async) {
    override fun run() {
        AMapLocationClient.updatePrivacyShow(application, true, true)
        AMapLocationClient.updatePrivacyAgree(application, true)
    }
}
