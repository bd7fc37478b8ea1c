/*
 * Callback that WorkbenchSubject invokes on each update, receiving the dispatched map, which may
 * be null.
 */
package com.alibaba.ib.camera.mark.biz.worktable

import java.util.HashMap

/**
 * 主页订阅
 *
 */
fun interface WorkbenchUpdateListener {
    fun onWorkbenchUpdated(workbenchItem: HashMap<String, String>?)
}
