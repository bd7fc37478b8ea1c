package com.alibaba.ib.camera.mark.biz.login.viewmodel

import com.alibaba.ib.camera.mark.biz.login.repository.remote.UserRemoteData
import com.alibaba.ib.camera.mark.core.network.entity.ModifyUserInfoParam

/**
 * 功能描述: 修改用户信息
 */
suspend fun LoginViewModel.modifyUserName() {
    // The name typed on the profile screen; a null value is sent as an empty string.
    val modifyUserInfoParam = ModifyUserInfoParam(
            nameLiveData.value ?: ""
    )
    val error: Function2<Int, String, Unit> = ModifyUserNameErrorCallback(this)
    val success: Function1<Any?, Unit> = ModifyUserNameSuccessCallback(this)
    // The callbacks are passed error first, then success.
    UserRemoteData.modifyUserInfo(modifyUserInfoParam, error, success)
}
