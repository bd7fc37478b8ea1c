/*
 * Handles a failed teamLogin reply: when the error is a map, it shows the map's error_description
 * and tracks the failure.
 */
package com.alibaba.ib.camera.mark.biz.login.viewmodel

import com.alibaba.ib.camera.mark.core.util.tracker.TrackerP

/**
 * 功能描述: 登录异常回调处理
 */
class TeamLoginErrorCallback constructor(val viewModel: LoginViewModel) : Function1<Any?, Unit> {

    override fun invoke(error: Any?) {
        // Any error that is not a map is ignored, so errorLiveData stays unchanged.
        if (error is Map<*, *>) {
            val errorDescription = error["error_description"] as String?
            viewModel.errorLiveData.value = errorDescription
            var errorMsg =  "teamLoginRequestError"
            // A null or blank description is tracked as teamLoginRequestError.
            if (!errorDescription.isNullOrBlank()) {
                errorMsg = "teamLogin $errorDescription"
            }
            TrackerP.trackStepError("login_failure", "codeLogin", "", errorMsg, viewModel.accountLiveData.value ?: "")
        }
    }

}
