package com.alibaba.ib.camera.mark.core.network.entity

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * 验证码接口的参数
 */
@JsonClass(generateAdapter = true)
data class ValidCodeParam(
    @Json(name = "mobile") val mobile: String,
    @Json(name = "areaCode") val areaCode: String = "86",
    @Json(name = "loginCode") val loginCode: String = "MOBILE"
)
