/*
 * Applies a refreshed token: stores it as the HTTP default pair and as the cookie, saves it on the
 * current member, frees the refresh flag and reports true.
 */
package com.alibaba.ib.camera.mark.core.network.api

import com.alibaba.ib.camera.mark.core.model.IBAccount
import com.alibaba.ib.camera.mark.core.network.framework.HttpController
import com.alibaba.ib.camera.mark.core.service.other.CookieManager
import com.mpaas.mas.adapter.api.MPLogger

class ServerApiRefreshTokenSuccess(val refreshCallback: ((Boolean) -> Unit)?) : (com.alibaba.ib.camera.mark.core.network.entity.RefreshTokenModel?) -> Unit{
    override fun invoke(it: com.alibaba.ib.camera.mark.core.network.entity.RefreshTokenModel?) {
        // A null model or field is stored as an empty string, not skipped.
        HttpController.defaultPair = Pair(it?.accessToken?:"", it?.refreshToken?:"")
        CookieManager.setCookie(it?.accessToken?:"")
        // This is null without a user or member; then nothing is saved and null is logged.
        val tokenCreateResult = IBAccount.getInstance().user?.member?.createOrUpdateToken(it?.accessToken, it?.refreshToken, it?.expiresIn)
        MPLogger.debug("refreshToken", "tokenCreateResult : $tokenCreateResult")
        ServerApi.refreshing.set(false)
        refreshCallback?.invoke(true)
    }
}
