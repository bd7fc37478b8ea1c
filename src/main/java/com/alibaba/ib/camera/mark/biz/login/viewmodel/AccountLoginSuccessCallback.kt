/*
 * On a successful account login, copies the returned tokens and expiry into the LoginViewModel. It
 * stores the token pair on HttpController and sets a cookie from the access token. Finally it
 * passes the model to LoginViewModel.getMemberId to fetch user details.
 */
package com.alibaba.ib.camera.mark.biz.login.viewmodel

import com.alibaba.ib.camera.mark.core.network.entity.LoginModel
import com.alibaba.ib.camera.mark.core.network.framework.HttpController
import com.alibaba.ib.camera.mark.core.service.other.CookieManager

// accountLogin 接口调用成功回调
class AccountLoginSuccessCallback(private val viewModel: LoginViewModel) :
    (LoginModel?) -> Unit {
    override fun invoke(loginModel: LoginModel?) {
        // A null loginModel skips every step, so no token, cookie or member lookup happens.
        loginModel?.run {
            viewModel.accessToken = accessToken
            viewModel.refreshToken = refreshToken
            viewModel.expiresIn = expiresIn.toLong()
            // 保存token到HttpController
            HttpController.defaultPair = accessToken.toString() to refreshToken.toString()

            // 设置cookie
            CookieManager.setCookie(accessToken)

            // 获取用户信息
            LoginViewModel.getMemberId(viewModel, this)
        }
    }
}
