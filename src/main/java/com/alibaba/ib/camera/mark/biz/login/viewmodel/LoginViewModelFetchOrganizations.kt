/*
 * Requests the user's organizations and routes the result. Errors go to errorLiveData, a single
 * organization is chosen automatically, and any other result is kept for a manual choice. The
 * inline lambdas repeat the logic of FetchOrganizationsSuccess and FetchOrganizationsFailure.
 */
package com.alibaba.ib.camera.mark.biz.login.viewmodel

import com.alibaba.ib.camera.mark.biz.login.repository.remote.UserRemoteData
import com.alibaba.ib.camera.mark.core.network.entity.LoginModel
import com.alibaba.ib.camera.mark.core.network.framework.HttpController
import com.alibaba.ib.camera.mark.core.service.other.CookieManager
import com.alibaba.ib.camera.mark.core.util.tracker.TrackerP

internal suspend fun LoginViewModel.fetchOrganizations(loginBean: LoginModel) {
    // The cookie must hold the access token, the first value of defaultPair, before the request is
    // sent.
    CookieManager.setCookie(HttpController.defaultPair.first)
    UserRemoteData.fetchOrganizations({ code, msg ->
        hideLoading()
        errorLiveData.postValue("获取企业列表失败：$msg")
        TrackerP.trackStepError("login_failure", "getUserOrgs", code.toString(), msg)
    }, {
        if (it != null && it.size <= 1) {
            if (it.isEmpty()) {
                hideLoading()
                errorLiveData.postValue("未获取到相关企业")
                // Ends the callback after reporting that there are no organizations, leaving
                // loginModelLiveData unposted.
                return@fetchOrganizations
            }
            loginModelLiveData.postValue(loginBean)
            // For a one-item list, the login model is posted first, and then that single
            // organization is chosen.
            chooseOrganization(it[0])
        } else {
            hideLoading()
            organizations = it
            loginModelLiveData.postValue(loginBean)
        }
    })
}
