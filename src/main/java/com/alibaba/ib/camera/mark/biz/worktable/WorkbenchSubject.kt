/*
 * Process-wide registry: dispatchUpdate calls every registered listener, on the caller's thread,
 * with the same map, which may be null.
 */
package com.alibaba.ib.camera.mark.biz.worktable

import java.util.HashMap
import java.util.concurrent.CopyOnWriteArrayList

/**
 * 主页订阅
 *
 */
object WorkbenchSubject {
    /**
     * Dispatch iterates a snapshot, so a listener may register or unregister during dispatch.
     */
    val listeners: CopyOnWriteArrayList<WorkbenchUpdateListener> =
        CopyOnWriteArrayList<WorkbenchUpdateListener>()

    @Suppress("NestedLambdaShadowedImplicitParameter")
    fun dispatchUpdate(workbenchItem: HashMap<String, String>?) {
        listeners.forEach {
            it.onWorkbenchUpdated(workbenchItem)
        }
    }
}
