/*
 * Handles a failed app-list request by releasing the optional latch and logging the received code
 * and message.
 */
package com.alibaba.ib.camera.mark.core.service.account

import java.util.concurrent.CountDownLatch

class AppListErrorCallback(
    private val latch: CountDownLatch?, private val accountProvider: AccountProvider
) :
    Function2<Int, String, Unit> {
    override fun invoke(code: Int, msg: String) {
        latch?.countDown()
        accountProvider.logD("code $code msg $msg ")
    }

}
