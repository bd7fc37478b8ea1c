/*
 * Reports a failed name change through messageLiveData by putting a failure prefix before the
 * server message, and ignores the code.
 */
package com.alibaba.ib.camera.mark.biz.login.viewmodel

/**
 * 功能描述: 修改用户信息异常回调处理
 */
class ModifyUserNameErrorCallback constructor(val viewModel: LoginViewModel) : Function2<Int, String, Unit> {

    override fun invoke(code: Int, msg: String) {
        viewModel.messageLiveData.value = "修改用户失败：$msg"
    }

}
