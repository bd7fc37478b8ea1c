/*
 * Logs in with a DingTalk auth code and the environment's triver package, which falls back to an
 * empty string. On success it installs the returned tokens, then looks up the member id.
 */
package com.alibaba.ib.camera.mark.biz.login.viewmodel

import com.alibaba.ib.camera.mark.biz.login.repository.remote.UserRemoteData
import com.alibaba.ib.camera.mark.core.network.entity.DingLoginParam
import com.alibaba.ib.camera.mark.core.network.framework.HttpController
import com.alibaba.ib.camera.mark.core.service.env.EnvStore
import com.alibaba.ib.camera.mark.core.service.other.CookieManager
import com.alibaba.ib.camera.mark.core.util.toast.ShowToast

internal suspend fun LoginViewModel.dingtalkLogin(authCode: String) {
    showLoading("", true)

    val param = DingLoginParam(EnvStore.getInstance().triverPackage ?: "", authCode)
    // On failure, toasts the message and hides loading.
    UserRemoteData.dingLogin(param, { code, msg ->
        ShowToast.show(msg)
        hideLoading()
    }, {
        // A null result does nothing further. fetchOrganizations reads defaultPair.first for its
        // cookie, so the pair must hold the access token first and the refresh token second.
        if (it != null) {
            accessToken = it.accessToken
            refreshToken = it.refreshToken
            expiresIn = it.expiresIn.toLong()
            HttpController.defaultPair = it.accessToken.toString() to it.refreshToken.toString()
            CookieManager.setCookie(it.accessToken)
            getMemberId(it)
        }
    })
}
