package com.alibaba.ib.camera.mark.core.lifecycle.startup

import com.alibaba.ib.camera.mark.core.alpha.task.Task
import com.alibaba.ib.camera.mark.core.util.privacy.PrivacyCheckApp
import com.alipay.mobile.framework.quinoxless.QuinoxlessFramework

/** Starts the mPaaS framework and tells the application when it is up. */
class InitMPaasTask(name: String, async: Boolean = true) : Task(name, async) {
    override fun run() {
        QuinoxlessFramework.init()
        PrivacyCheckApp.app?.onMPaaSFrameworkInitFinished()
    }
}
