/*
 * Logs the code and message it receives, then counts down the optional latch so a waiting thread
 * is released without cached data.
 */
package com.alibaba.ib.camera.mark.core.service.account

import com.mpaas.mas.adapter.api.MPLogger
import java.util.concurrent.CountDownLatch

class WorkbenchCacheResultCallback(private val provider: AccountProvider, private val latch: CountDownLatch?): (Int, String) -> Unit {

    override fun invoke(first: Int, msg: String) {
        MPLogger.debug("===AccountProvider", "requestSingleProjectWorkbenchCache code $first msg $msg")
        latch?.countDown()
    }
}
