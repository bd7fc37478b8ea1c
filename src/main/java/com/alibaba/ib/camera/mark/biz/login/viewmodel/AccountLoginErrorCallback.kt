/*
 * Handles a failed account-login call for a LoginViewModel. It puts the returned message into
 * errorLiveData and hides the loading state. It then logs the code and message, and reports a
 * login-failure step together with the current account value.
 */
package com.alibaba.ib.camera.mark.biz.login.viewmodel

import app.util.text.logMpError
import com.alibaba.ib.camera.mark.core.util.tracker.TrackerP

// accountLogin 接口调用失败回调
class AccountLoginErrorCallback(private val viewModel: LoginViewModel) : (Int, String) -> Unit {
    override fun invoke(code: Int, msg: String) {
        viewModel.run {
            errorLiveData.value = msg

            // 更新错误信息，隐藏Loading
            hideLoading()
            logMpError(
                "===LoginViewModel",
                "tag",
                "accountLogin: code->$code msg->$msg",
                "msg",
                "===LoginViewModel",
                "accountLogin: code->$code msg->$msg",
                null
            )
            // The numeric code is sent as text. A null account value is sent as an empty string.
            TrackerP.trackStepError(
                "login_failure",
                "codeLogin",
                code.toString(),
                "accountLogin $msg",
                "${accountLiveData.value ?: ""}"
            )
        }
    }
}
