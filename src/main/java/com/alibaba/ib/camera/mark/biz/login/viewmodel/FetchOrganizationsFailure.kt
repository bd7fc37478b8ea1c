/*
 * Handles a failed organization-list fetch: hides loading, posts a prefixed error to
 * errorLiveData, and tracks a getUserOrgs login failure.
 */
package com.alibaba.ib.camera.mark.biz.login.viewmodel

import com.alibaba.ib.camera.mark.core.util.tracker.TrackerP

class FetchOrganizationsFailure : (Int, String) -> Unit {
    /**
     * Must be assigned before invoke runs, or reading it throws.
     */
    lateinit var viewModel: LoginViewModel

    override fun invoke(code: Int, msg: String) {
        viewModel.hideLoading()
        viewModel.errorLiveData.postValue("获取企业列表失败：$msg")
        TrackerP.trackStepError("login_failure", "getUserOrgs", code.toString(), msg)
    }
}
