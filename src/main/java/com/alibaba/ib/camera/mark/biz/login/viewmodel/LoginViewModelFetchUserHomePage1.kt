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
        // When the call returns null, neither callback runs. The home path found sets loginBean's
        // homePath, and the user is stored only after the request succeeds.
        ServerApi.fetchUserHomePage()?.handleResult({ _, msg ->
            ShowToast.show("获取获取首页信息信息失败: $msg")
            TrackerP.trackStepError("login_failure", "homePage", "", msg)
        }, {
            FetchUserHomePageSuccess(loginBean, this@fetchUserHomePage).invoke(it)
            hideLoading()
            TrackerP.trackStepComplete("login", "login")
        })
    }
}
