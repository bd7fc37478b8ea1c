/*
 * Receives the result of a DingTalk SDK call in a short-lived activity and forwards it. onCreate
 * builds the SDK API with the key from EnvStore and hands it the launch intent, with this activity
 * as the event handler; the SDK then calls onReq or onResp. For auth responses, a success code
 * passes the auth code to LoginViewModel's callback, while failures show a toast and record a
 * login-failure step. Other responses are only logged, and the activity closes after each
 * response.
 */
package com.alibaba.ib.camera.mark.ddshare

import android.os.Bundle

import com.alibaba.ib.camera.mark.biz.login.viewmodel.LoginViewModel
import com.alibaba.ib.camera.mark.core.service.env.EnvStore
import com.alibaba.ib.camera.mark.core.uikit.base.BaseActivity
import com.alibaba.ib.camera.mark.core.util.toast.ShowToast
import com.alibaba.ib.camera.mark.core.util.tracker.TrackerP
import com.android.dingtalk.share.ddsharemodule.DDShareApiFactory
import com.android.dingtalk.share.ddsharemodule.IDDAPIEventHandler
import com.android.dingtalk.share.ddsharemodule.message.BaseReq
import com.android.dingtalk.share.ddsharemodule.message.BaseResp
import com.android.dingtalk.share.ddsharemodule.message.SendAuth
import com.mpaas.mas.adapter.api.MPLogger

import app.util.text.logMpDebug
import app.util.text.logMpError
import app.util.text.logMpInfo

class DDShareActivity : BaseActivity(), IDDAPIEventHandler {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        try {
            val dDShareApi = DDShareApiFactory.createDDShareApi(this, EnvStore.getInstance().sandboxKey, false)
            // Passing this as the handler is what routes the intent's result into onReq or onResp
            // below.
            dDShareApi.handleIntent(intent, this)
        } catch (e: Exception) {
            MPLogger.error("===DDShareActivity", "createDDShareApi.handleIntent failed!", e)
            // An empty error code marks this setup failure apart from failures reported by the
            // SDK.
            TrackerP.trackStepError("login_failure", "dingdingLogin", "", "createDDShareApiError")
        }
    }

    override fun onReq(baseReq: BaseReq?) {
        logMpDebug("===DDShareActivity", "tag", "call onReq()", "msg", "===DDShareActivity", "call onReq()")
    }

    override fun onResp(resp: BaseResp?) {
        // The response must be non-null; the !! throws a NullPointerException otherwise.
        val errorCode = resp!!.mErrCode
        val errorMsg = resp.mErrStr
        var msg = "onResp(): errorCode->$errorCode errorMsg->$errorMsg"
        MPLogger.debug("===DDShareActivity", msg)
        // type 100 is the DingTalk auth response
        if (resp.type == 100 && resp is SendAuth.Resp) {
            when (errorCode) {
                0 -> {
                    val authResp = resp as SendAuth.Resp
                    msg = "授权成功"
                    MPLogger.debug("===DDShareActivity", msg)
                    // The safe call skips delivery when no callback is registered, so the code is
                    // dropped.
                    LoginViewModel.dingTalkAuthCallback?.invoke(authResp.code)
                }
                -1 -> {
                    ShowToast.show("$errorCode:$errorMsg")
                    // A null or blank SDK message is recorded as "requestError", so the tracker
                    // always gets a reason.
                    TrackerP.trackStepError("login_failure", "dingdingLogin", errorCode.toString(), if (errorMsg.isNullOrBlank()) "requestError" else errorMsg)
                }
                -2 -> {
                    logMpInfo("===DDShareActivity", "tag", "", "msg", "===DDShareActivity", "")
                    // Code -2 is tracked as "userCancel" and shows no toast.
                    TrackerP.trackStepError("login_failure", "dingdingLogin", "", "userCancel")
                }
                else -> {
                    ShowToast.show("$errorCode:$errorMsg")
                    TrackerP.trackStepError("login_failure", "dingdingLogin", errorCode.toString(), if (errorMsg.isNullOrBlank()) "requestError" else errorMsg)
                }
            }
        } else {
            // Non-auth responses only log: 0 and -2 at debug level, any other code as an error.
            when (errorCode) {
                0 -> logMpDebug("===DDShareActivity", "tag", "", "msg", "===DDShareActivity", "")
                -2 -> logMpDebug("===DDShareActivity", "tag", "", "msg", "===DDShareActivity", "")
                else -> {
                    val errorText = "$errorCode:$errorMsg"
                    logMpError("===DDShareActivity", "tag", errorText, "msg", "===DDShareActivity", errorText, null)
                }
            }
        }
        // Reached on every branch, so the activity closes once the response is handled.
        finish()
    }

}
