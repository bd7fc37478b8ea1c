/*
 * Handles a failed SMS login by showing the message, logging it and recording a tracking event.
 */
package com.alibaba.ib.camera.mark.biz.login.viewmodel

import com.alibaba.ib.camera.mark.core.util.tracker.TrackerP
import com.mpaas.mas.adapter.api.MPLogger

/**
 * 功能描述: 登录异常回调处理
 */
class TeamAccountLoginBySmsErrorCallback constructor(val viewModel: LoginViewModel) : Function2<Int, String, Unit> {

    override fun invoke(code: Int, msg: String) {
        viewModel.errorLiveData.value = msg
        MPLogger.error("===LoginViewModel", "accountLogin: code->$code msg->$msg", null)
        // A blank message falls back to a generic text: msg " " is tracked as
        // "teamAccountLoginBySMS requestError", and msg "expired" as "teamAccountLoginBySMS
        // expired".
        var errorMsg =  "teamAccountLoginBySMS requestError"
        if (!msg.isBlank()) {
            errorMsg = "teamAccountLoginBySMS $msg"
        }
        TrackerP.trackStepError("login_failure", "codeLogin", code.toString(), errorMsg, viewModel.accountLiveData.value ?: "")
    }

}
