/*
 * Interface for periodic monitoring jobs that are driven by Handler messages and carry a running
 * flag.
 */
package com.alibaba.ib.camera.mark.core.apm.task

import android.os.Handler
import android.os.Message

interface ApmTask {
    fun handleMessage(handler: Handler, msg: Message)
    fun setRunning(isRunning: Boolean)
    fun isRunning(): Boolean
}
