/*
 * Requests an SMS verification code for the account entered on the login screen, and sends the
 * outcome to callbacks that report back into the view model.
 */
package com.alibaba.ib.camera.mark.biz.login.viewmodel

import com.alibaba.ib.camera.mark.biz.login.repository.remote.UserRemoteData
import com.alibaba.ib.camera.mark.core.network.entity.PhoneLoginModel
import com.alibaba.ib.camera.mark.core.network.entity.ValidCodeParam

/**
 * 功能描述: 获取验证码
 */
suspend fun LoginViewModel.obtainValidCode() {
    // A null account is sent as an empty string.
    val validCodeParam = ValidCodeParam(
            accountLiveData.value ?: ""
    )
    val error: Function2<Int, String, Unit> = ObtainValidCodeErrorCallback(this)
    val success: Function1<PhoneLoginModel?, Unit> = ObtainValidCodeSuccessCallback(this)
    UserRemoteData.sendSms(validCodeParam, error, success)
}
