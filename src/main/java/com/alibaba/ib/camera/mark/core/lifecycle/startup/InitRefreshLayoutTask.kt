/*
 * Sets global defaults at startup: it turns on AppCompat vector drawables from resources and
 * installs the initializer, header and footer creators used by each SmartRefreshLayout.
 */
package com.alibaba.ib.camera.mark.core.lifecycle.startup

import androidx.appcompat.app.AppCompatDelegate
import app.refresh.SmartRefreshFooterCreator
import app.refresh.SmartRefreshHeaderCreator
import app.refresh.SmartRefreshInitializer

import com.alibaba.ib.camera.mark.core.alpha.task.Task
import com.scwang.smart.refresh.layout.SmartRefreshLayout

class InitRefreshLayoutTask(name: String, async: Boolean = true) : Task(name, async) {
    companion object {
        val  defaultMode:Int = 0
    }

    override fun run() {
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true)
        // These are static defaults, so this task must run before a refresh layout is built for
        // that layout to pick them up.
        SmartRefreshLayout.setDefaultRefreshInitializer(SmartRefreshInitializer.INSTANCE)
        SmartRefreshLayout.setDefaultRefreshHeaderCreator(SmartRefreshHeaderCreator.INSTANCE)
        SmartRefreshLayout.setDefaultRefreshFooterCreator(SmartRefreshFooterCreator.INSTANCE)
    }
}
