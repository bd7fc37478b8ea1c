package com.alibaba.ib.camera.mark.biz.login.viewmodel

/**
 * 功能描述: 修改用户信息成功回调处理
 */
class ModifyUserNameSuccessCallback constructor(val viewModel: LoginViewModel) : Function1<Any?, Unit> {

    override fun invoke(it: Any?) {
        // The username is the name sent; skipped when currentUser is null.
        viewModel.currentUser?.username = viewModel.nameLiveData.value
        viewModel.messageLiveData.value = "修改成功"
        LoginViewModel.initUserInfo(viewModel, viewModel.currentUser)
    }

}
