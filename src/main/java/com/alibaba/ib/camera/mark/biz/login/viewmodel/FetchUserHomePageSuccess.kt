/*
 * Stores the fetched home path on the user bean, then initialises user info through the view
 * model's companion.
 */
package com.alibaba.ib.camera.mark.biz.login.viewmodel

import com.alibaba.ib.camera.mark.core.network.entity.PrivateUserModel
import java.net.URLDecoder

class FetchUserHomePageSuccess(
    private val loginBean: PrivateUserModel?,
    private val viewModel: LoginViewModel
) : (String?) -> Unit {
    override fun invoke(path: String?) {
        // A null path is decoded as an empty string. A null bean skips the assignment, but
        // initUserInfo still receives it.
        loginBean?.homePath = URLDecoder.decode(path ?: "")
        LoginViewModel.initUserInfo(viewModel, loginBean)
    }
}
