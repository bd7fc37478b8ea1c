/*
 * After the SMS login succeeds, it clears the error, sets a Basic authorization header as the HTTP
 * default and starts the second login step with the returned credentials.
 */
package com.alibaba.ib.camera.mark.biz.login.viewmodel

import android.util.Base64

import androidx.lifecycle.viewModelScope

import com.alibaba.ib.camera.mark.core.network.entity.TempletedLoginInfoModel
import com.alibaba.ib.camera.mark.core.network.framework.HttpController

import kotlinx.coroutines.launch

/**
 * 功能描述: 登录成功回调处理
 */
class TeamAccountLoginBySmsSuccessCallback constructor(val viewModel: LoginViewModel) : Function1<TempletedLoginInfoModel?, Unit> {

    override fun invoke(model: TempletedLoginInfoModel?) {
        viewModel.errorLiveData.value = ""
        // A null reply or missing fields give empty credentials, and these are still passed to
        // teamLogin.
        var name = model?.username ?: ""
        var password = model?.password ?: ""
        // 设置 Basic 认证请求头
        var authcationPair = Pair(
                "Basic " + Base64.encodeToString(
                        "CLIENT_ID:CLIENT_SECRET".toByteArray(),
                        Base64.NO_WRAP
                ), ""
        )
        HttpController.defaultPair = authcationPair
        viewModel.teamLogin(name, password)
    }

}
