package com.alibaba.ib.camera.mark.core.network.entity

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * 钉钉登录请求参数
 * */
@JsonClass(generateAdapter = true)
data class DingLoginParam(
        /**
         * 用准钉钉的appId
         * */
        @Json(name = "appId")
        val appId: String,

        @Json(name = "code")
        val code: String,

        @Json(name = "businessType")
        var businessType: List<String>? = null,

        /**
         * 默认 "DINGTALK"
         * */
        @Json(name = "loginCode")
        val loginCode: String = "DINGTALK"
)
