/*
 * Logs an offline-data error code and message under the account provider's tag.
 */
package com.alibaba.ib.camera.mark.core.service.account

import com.mpaas.mas.adapter.api.MPLogger

class LoadProjectCacheLogger1 (private val accountProvider: AccountProvider) : (Int, String) -> Unit{
    override fun invoke(errCode: Int, errMsg: String) {
        MPLogger.error(
            "===AccountProvider",
            "getH5OfflineData error: $errCode->$errMsg"
        )
    }
}
