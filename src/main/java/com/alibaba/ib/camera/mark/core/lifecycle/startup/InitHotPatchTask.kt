/*
 * Start-up task that starts hot-patch loading with the installed version name and whether the
 * build is debuggable.
 */
package com.alibaba.ib.camera.mark.core.lifecycle.startup

import android.app.Application
import android.content.pm.ApplicationInfo
import com.alibaba.ib.camera.mark.core.alpha.task.Task
import com.alipay.instantrun.InstantRunManager

/** Loads the installed hot patches for this app version. */
class InitHotPatchTask(name: String, val application: Application, async: Boolean = true) : Task(name, async) {
    override fun run() {
        val version = application.packageManager.getPackageInfo(application.packageName, 0).versionName
        // A bit test on the app flags: when FLAG_DEBUGGABLE is set, the masked value is non-zero
        // and debuggable is true.
        val debuggable = application.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE != 0
        InstantRunManager.getInstance(application).init(version, debuggable)
    }
}
