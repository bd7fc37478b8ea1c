/*
 * Handles a failed code request: it shows the message, logs it, and records a tracking event
 * tagged with the account.
 */
package com.alibaba.ib.camera.mark.biz.login.viewmodel

import com.alibaba.ib.camera.mark.core.util.tracker.TrackerP
import com.mpaas.mas.adapter.api.MPLogger

/**
 * 功能描述: 获取验证码异常回调处理
 */
class ObtainValidCodeErrorCallback constructor(val viewModel: LoginViewModel) : Function2<Int, String, Unit> {

    override fun invoke(code: Int, msg: String) {
        viewModel.errorLiveData.value = msg
        MPLogger.error("===LoginViewModel", "getValidCode: code->$code msg->$msg", null)
        // The code is sent as text, and a null account becomes an empty string.
        TrackerP.trackStepError("login_failure", "getCode", code.toString(), msg, viewModel.accountLiveData.value ?: "")
    }

}
