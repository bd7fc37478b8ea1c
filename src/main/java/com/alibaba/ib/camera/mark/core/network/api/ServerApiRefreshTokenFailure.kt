package com.alibaba.ib.camera.mark.core.network.api

import com.alibaba.ib.camera.mark.core.util.IBProviderManager

class ServerApiRefreshTokenFailure(val refreshCallback: ((Boolean) -> Unit)?) : (Int, String) -> Unit{
    override fun invoke(code: Int, msg: String) {
        logMpDebug(tag = "refreshToken", msg = "onRefreshToken failed: code->$code msg->$msg")
        // Only 303 and 401 force a logout; other codes just end the refresh so it can be retried.
        if(code == 303 || code == 401){
            IBProviderManager.getProvider("accountProvider")?.callMethod("logout", null) {
                logMpDebug(tag = "serverApi", msg = "logout status success")
            }
        }
        ServerApi.refreshing.set(false)
        refreshCallback?.invoke(false)
    }
}
