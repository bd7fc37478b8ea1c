/*
 * Saves routing details from the code reply and tells the user the code was sent.
 */
package com.alibaba.ib.camera.mark.biz.login.viewmodel

import com.alibaba.ib.camera.mark.core.network.entity.PhoneLoginModel

/**
 * 功能描述: 获取验证码成功回调处理
 */
class ObtainValidCodeSuccessCallback constructor(val viewModel: LoginViewModel) : Function1<PhoneLoginModel?, Unit> {

    override fun invoke(model: PhoneLoginModel?) {
        // Only a PUBLIC type sets routerPath, which teamAccountLoginBySMS later sends, while
        // homePath takes any type.
        if ("PUBLIC" == model?.type) {
            viewModel.routerPath = model.bizId.toString()
        }
        viewModel.homePath = model?.type ?: ""
        viewModel.messageLiveData.value = "发送成功"
        viewModel.loadingLiveData.value = true
    }

}
