/*
 * On the first run only, stores a CenterExceptionHandler and the previous default handler in
 * IBExceptionCenter. It then makes CrashHandler the default handler and defers
 * IgnoreCrashListLoader until the current thread's queue is idle, which needs a thread with a
 * Looper.
 */
package com.alibaba.ib.camera.mark.core.lifecycle.startup

import android.app.Application
import android.os.Looper
import com.alibaba.ib.camera.mark.core.alpha.task.Task
import app.protect.CrashHandler
import com.alibaba.ib.camera.mark.core.protect.IBExceptionCenter
import app.protect.IgnoreCrashListLoader

class UncaughtExceptionTask(name: String?, app: Application, enabled: Boolean = true) : Task(name, enabled) {

    override fun run() {
        val systemHandler = Thread.getDefaultUncaughtExceptionHandler()
        val handler = CenterExceptionHandler(this, systemHandler)
        // The flag stops later runs from replacing the stored handlers.
        if (!IBExceptionCenter.initialized) {
            IBExceptionCenter.initialized = true
            IBExceptionCenter.handler = handler
            // This is read before CrashHandler is installed, so it holds the handler that was the
            // default beforehand.
            IBExceptionCenter.defaultHandler = Thread.getDefaultUncaughtExceptionHandler()
            Looper.myQueue().addIdleHandler(IgnoreCrashListLoader())
            Thread.setDefaultUncaughtExceptionHandler(CrashHandler())
        }
    }
}
