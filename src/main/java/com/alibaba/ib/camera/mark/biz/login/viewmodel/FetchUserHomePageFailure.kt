package com.alibaba.ib.camera.mark.biz.login.viewmodel

import com.alibaba.ib.camera.mark.core.util.toast.ShowToast

/**
 * Shows the server message and logs the code; loading state is not touched.
 */
object FetchUserHomePageFailure : (Int, String) -> Unit {
    override fun invoke(code: Int, msg: String) {
        ShowToast.show(msg)
        loge("===LoginViewModel", "code $code msg $msg")
    }
}
