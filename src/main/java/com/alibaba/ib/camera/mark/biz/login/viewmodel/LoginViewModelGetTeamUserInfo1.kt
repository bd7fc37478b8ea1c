/*
 * Fetches team user info and sets errorLiveData to the error text on failure, or to "" on success.
 * A user with an empty username is kept in currentUser and agreementLiveData is set true;
 * otherwise LoginViewModel.initUserInfo gets the user.
 */
package com.alibaba.ib.camera.mark.biz.login.viewmodel

import androidx.lifecycle.viewModelScope
import com.alibaba.ib.camera.mark.biz.login.repository.remote.UserRemoteData
import com.alibaba.ib.camera.mark.core.network.entity.getUserBean
import kotlinx.coroutines.launch

internal fun LoginViewModel.getTeamUserInfo() {
    viewModelScope.launch {
        UserRemoteData.getTeamUserInfo(onError = { _, error ->
            errorLiveData.value = error
        }, onSuccess = {
            errorLiveData.value = ""
            val user = it?.getUserBean()
            if (it?.username?.isEmpty() == true) {
                currentUser = user
                agreementLiveData.value = true
            } else {
                LoginViewModel.initUserInfo(this@getTeamUserInfo, user)
            }
        })
    }
}
