/*
 * Singleton failure handler for the home page fetch: it toasts the raw message and logs the code
 * and message under the LoginViewModel tag.
 */
package com.alibaba.ib.camera.mark.biz.login.viewmodel

import com.alibaba.ib.camera.mark.core.util.toast.ShowToast
import com.mpaas.mas.adapter.api.MPLogger

object FetchUserHomePageFailure : (Int, String) -> Unit {
    override fun invoke(code: Int, msg: String) {
        ShowToast.show(msg)
        MPLogger.error("===LoginViewModel", "code $code msg $msg")
    }
}
