package com.alibaba.ib.camera.mark.biz.login.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.alibaba.ib.camera.mark.biz.login.repository.remote.UserRemoteData
import com.alibaba.ib.camera.mark.core.network.framework.HttpController
import com.alibaba.ib.camera.mark.core.service.other.CookieManager
import kotlinx.coroutines.launch
import okhttp3.FormBody

internal class LoginViewModel : ViewModel() {

    var accessTokenMld: String? = null
    var refreshTokenMld: String? = null
    var expiresInMld: Long = 0L

    /**
     * Sends a password grant as a form body; the token fields and the default pair change only
     * when the response is a Map.
     */
    fun teamLogin(userName: String, password: String) {
        viewModelScope.launch {
            val requestBody: FormBody = FormBody.Builder()
                .add("grant_type", "password")
                .add("username", userName)
                .add("password", password)
                .build()
            UserRemoteData.teamLogin(requestBody, teamLoginFailureHandler(), {
                if (it is Map<*, *>) {
                    val token = "Bearer " + it["access_token"]
                    accessTokenMld = token
                    refreshTokenMld = it["refresh_token"].toString()
                    // expires_in must read as a whole number, since toLong throws on any other
                    // text.
                    expiresInMld = it["expires_in"].toString().toLong()
                    // The stored access token already includes the "Bearer " prefix, so the
                    // default pair and the cookie both get that prefixed form.
                    HttpController.setDefaultPair(Pair(accessTokenMld ?: "", refreshTokenMld ?: ""))
                    CookieManager.setCookie(accessTokenMld ?: "")

                    getTeamUserInfo()
                }
            })
        }
    }

}
