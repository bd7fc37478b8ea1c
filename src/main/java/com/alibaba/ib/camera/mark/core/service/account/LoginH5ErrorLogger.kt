/*
 * Error callback for the login cache-data request; it logs the code and message joined as
 * code->msg.
 */
package com.alibaba.ib.camera.mark.core.service.account

import com.mpaas.mas.adapter.api.MPLogger

class LoginH5ErrorLogger(private val provider: AccountProvider) : (Int, String) -> Unit {
    override fun invoke(code: Int, msg: String) {
        MPLogger.error("===AccountProvider", "getH5OfflineData error: $code->$msg", null)
    }
}
