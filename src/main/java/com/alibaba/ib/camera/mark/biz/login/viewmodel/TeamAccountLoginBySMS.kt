/*
 * Sends the SMS login request with the account, the password field and routerPath, and passes the
 * result to the two login callbacks.
 */
package com.alibaba.ib.camera.mark.biz.login.viewmodel

import com.alibaba.ib.camera.mark.biz.login.repository.remote.UserRemoteData
import com.alibaba.ib.camera.mark.core.network.entity.TempletedLoginInfoModel
import com.alibaba.ib.camera.mark.core.network.entity.ValidTeamCodeLoginBySMSParam

/**
 * 功能描述: 登录
 */
suspend fun LoginViewModel.teamAccountLoginBySMS() {
    // routerPath is set only by ObtainValidCodeSuccessCallback on a PUBLIC reply, and null fields
    // become empty strings.
    val validCodeLoginBySMSParam = ValidTeamCodeLoginBySMSParam(
            accountLiveData.value ?: "",
            passwordLiveData.value ?: "",
            routerPath
    )
    val error: Function2<Int, String, Unit> = TeamAccountLoginBySmsErrorCallback(this)
    val success: Function1<TempletedLoginInfoModel?, Unit> = TeamAccountLoginBySmsSuccessCallback(this)
    UserRemoteData.teamValidCodeLoginBySMS(
            validCodeLoginBySMSParam,
            error,
            success
    )
}
