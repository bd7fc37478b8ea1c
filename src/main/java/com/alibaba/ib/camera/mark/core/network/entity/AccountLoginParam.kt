package com.alibaba.ib.camera.mark.core.network.entity

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * 账号密码登录接口的参数
 */
@JsonClass(generateAdapter = true)
data class AccountLoginParam(
    @Json(name = "account") val account: String,
    @Json(name = "password") val password: String,
    @Json(name = "loginCode") val loginCode: String = "ACCOUNT"
) : BaseLoginParam()
