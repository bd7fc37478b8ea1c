package com.alibaba.ib.camera.mark.biz.login.viewmodel

import androidx.lifecycle.viewModelScope
import com.alibaba.ib.camera.mark.core.network.api.ServerApi
import com.alibaba.ib.camera.mark.core.network.entity.PrivateUserModel
import com.alibaba.ib.camera.mark.core.util.toast.ShowToast
import com.alibaba.ib.camera.mark.core.util.tracker.TrackerP
import com.alibaba.ib.camera.mark.core.network.framework.handleResult
import kotlinx.coroutines.launch

internal fun LoginViewModel.fetchUserHomePage(loginBean: PrivateUserModel) {
    viewModelScope.launch {
        // When the call returns null, neither callback runs. The user is built from loginBean and
        // stored only after the home page request succeeds.
        ServerApi.fetchUserHomePage()?.handleResult({ _, msg ->
            ShowToast.show("获取获取首页信息信息失败: $msg")
            TrackerP.trackStepError("login_failure", "homePage", "", msg)
        }, {
            val user = loginBean.toPublicUser()
            dataSourceUser = user
            LoginViewModel.initUserInfo(this@fetchUserHomePage, user)
            hideLoading()
            TrackerP.trackStepComplete("login", "login")
        })
    }
}
