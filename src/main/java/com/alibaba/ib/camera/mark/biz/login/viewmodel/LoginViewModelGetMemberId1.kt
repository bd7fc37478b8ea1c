/*
 * Requests the member record for the signed-in user and, on success, builds a PrivateUserModel
 * from it, attaches it to a LoginModel and passes that to LoginViewModel.handleLoginModel. With a
 * null login argument, the pending model held in loginModelLiveData is used instead. With a given
 * login and an empty member field, organizations are fetched instead. Both callbacks hide loading
 * first.
 */
package com.alibaba.ib.camera.mark.biz.login.viewmodel

import androidx.lifecycle.viewModelScope
import com.alibaba.ib.camera.mark.biz.login.repository.remote.UserRemoteData
import com.alibaba.ib.camera.mark.core.network.entity.LoginModel
import com.alibaba.ib.camera.mark.core.network.entity.PrivateUserModel
import com.alibaba.ib.camera.mark.core.util.toast.ShowToast
import com.alibaba.ib.camera.mark.core.util.tracker.TrackerP
import kotlinx.coroutines.launch

internal fun LoginViewModel.getMemberId(login: LoginModel?) {
    viewModelScope.launch {
        UserRemoteData.getMemberId(onError = { code, error ->
            hideLoading()
            TrackerP.trackStepError("login_failure", "getUserInfo", "$code", error)
            ShowToast.show("获取企业成员信息失败: $error")
        }, onSuccess = {
            hideLoading()

            if (it == null) {
                ShowToast.show("获取企业成员信息失败")
            } else if (login == null) {

                // Without a login argument, the model must already sit in loginModelLiveData; if
                // not, a toast and a tracked failure step end the flow.
                val tempLogin = loginModelLiveData.value
                if (tempLogin == null) {
                    ShowToast.show("获取企业信息失败")
                    TrackerP.trackStepError("login_failure", "getUserInfo", "", "获取企业信息失败")
                } else {
                    // The live data is cleared before the hand-off, so a later call with a null
                    // login finds no pending model.
                    loginModelLiveData.value = null
                    // Ids are parsed with toLongOrNull, so non-numeric text such as "12a" becomes
                    // null rather than throwing; the last field is "" here but null on the other
                    // branch.
                    tempLogin.member = PrivateUserModel(
                        it.member?.toLongOrNull(),
                        it.userId.toLongOrNull(),
                        it.name,
                        it.orgId,
                        it.orgName,
                        ""
                    )
                    LoginViewModel.handleLoginModel(this@getMemberId, tempLogin)
                }
            } else {
                if (it.member.isNullOrEmpty()) {
                    // A null or empty member skips handleLoginModel here, and fetchOrganizations
                    // continues with the same login in a new coroutine.
                    viewModelScope.launch { fetchOrganizations(login) }
                } else {
                    login.member = PrivateUserModel(
                        it.member?.toLongOrNull(),
                        it.userId.toLongOrNull(),
                        it.name,
                        it.orgId,
                        it.orgName,
                        null
                    )
                    LoginViewModel.handleLoginModel(this@getMemberId, login)
                }
            }
        })
    }
}
