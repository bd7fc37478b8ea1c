package com.alibaba.ib.camera.mark.core.network.entity

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * 验证码登录接口的参数
 */
@JsonClass(generateAdapter = true)
data class ValidCodeLoginParam(
    @Json(name = "mobile") val mobile: String,
    @Json(name = "validateCode") val validateCode: String,
    @Json(name = "loginCode") val loginCode: String = "MOBILE",
    @Json(name = "areaCode") val areaCode: String = "86"
) : BaseLoginParam()
