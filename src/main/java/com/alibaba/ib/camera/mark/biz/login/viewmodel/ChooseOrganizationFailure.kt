/*
 * Handles a failed organization choice: toasts the message with a prefix, tracks a chooseOrgs
 * login failure with the code as text, then hides loading.
 */
package com.alibaba.ib.camera.mark.biz.login.viewmodel

import com.alibaba.ib.camera.mark.core.util.toast.ShowToast
import com.alibaba.ib.camera.mark.core.util.tracker.TrackerP

class ChooseOrganizationFailure(private val viewModel: LoginViewModel) : (Int, String) -> Unit {
    override fun invoke(code: Int, msg: String) {
        ShowToast.show("选择企业失败：$msg")
        TrackerP.trackStepError("login_failure", "chooseOrgs", code.toString(), msg)
        viewModel.hideLoading()
    }
}
