package com.alibaba.ib.camera.mark.biz.login.viewmodel

import com.alibaba.ib.camera.mark.biz.login.repository.remote.UserRemoteData
import com.alibaba.ib.camera.mark.core.network.entity.ModifyUserInfoParam

/**
 * 功能描述: 修改用户信息
 */
suspend fun LoginViewModel.modifyUserName() {
    // A null phone value is sent as an empty string and is not rejected here.
    val modifyUserInfoParam = ModifyUserInfoParam(
            phoneLiveData.value ?: ""
    )
    val error: Function2<Int, String, Unit> = ModifyUserNameErrorCallback(this)
    val success: Function1<Any?, Unit> = ModifyUserNameSuccessCallback(this)
    // The callbacks are passed error first, then success.
    UserRemoteData.modifyUserInfo(modifyUserInfoParam, error, success)
}
