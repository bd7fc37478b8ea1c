/*
 * Starts an account login: shows loading, builds the login parameter from the view model's live
 * data, and sends it through validCodeLogin with error and success callbacks bound to this view
 * model.
 */
package com.alibaba.ib.camera.mark.biz.login.viewmodel

import com.alibaba.ib.camera.mark.biz.login.repository.remote.UserRemoteData
import com.alibaba.ib.camera.mark.core.network.entity.AccountLoginParam
import com.alibaba.ib.camera.mark.core.network.entity.BaseLoginParam
import com.alibaba.ib.camera.mark.core.network.entity.ValidCodeLoginParam

internal suspend fun LoginViewModel.accountLogin(isMock: Boolean) {
    showLoading("", true)

    // With isMock set, the account and the captcha build the parameter; otherwise the account and
    // the password do. Unset live data values become empty strings.
    val param: BaseLoginParam = if (isMock) {
        AccountLoginParam(accountLiveData.getValue() ?: "", captchaLiveData.getValue() ?: "")
    } else {
        ValidCodeLoginParam(accountLiveData.getValue() ?: "", passwordLiveData.getValue() ?: "")
    }

    UserRemoteData.validCodeLogin(
        param,
        AccountLoginErrorCallback(this),
        AccountLoginSuccessCallback(this)
    )
}
