/*
 * Callback that ignores its single argument and logs a login success message under the activity's
 * TAG.
 */
package com.alibaba.ib.camera.mark.biz.login

import com.mpaas.mas.adapter.api.MPLogger

class LoginStatusCallback(private val activity: LoginActivity) : Function1<Any?, Unit> {
    override fun invoke(p1: Any?) {
        val tag = activity.TAG
        val msg = "login status success"
        MPLogger.debug(tag, msg)
    }
}
