/*
 * Handles a failed token refresh by logging it, logging the user out on code 303 or 401, freeing
 * the refresh flag and reporting false.
 */
package com.alibaba.ib.camera.mark.core.network.api

import com.alibaba.ib.camera.mark.core.util.IBProviderManager
import com.mpaas.mas.adapter.api.MPLogger

class ServerApiRefreshTokenFailure(val refreshCallback: ((Boolean) -> Unit)?) : (Int, String) -> Unit{
    override fun invoke(code: Int, msg: String) {
        MPLogger.debug("refreshToken", "onRefreshToken failed: code->$code msg->$msg")
        if(code == 303 || code == 401){
            IBProviderManager.getProvider("accountProvider")?.callMethod("logout", null) {
                MPLogger.debug("serverApi", "logout status success")
            }
        }
        // The flag is freed before the callback runs, so a refresh started from the callback is
        // not refused.
        ServerApi.refreshing.set(false)
        refreshCallback?.invoke(false)
    }
}
