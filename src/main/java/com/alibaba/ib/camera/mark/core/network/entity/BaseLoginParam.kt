package com.alibaba.ib.camera.mark.core.network.entity

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * 登录接口参数的基类
 */
@JsonClass(generateAdapter = true)
open class BaseLoginParam(
    @Json(name = "businessType") var businessType: List<String>? = null
)
