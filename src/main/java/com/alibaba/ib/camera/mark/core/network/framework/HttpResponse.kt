package com.alibaba.ib.camera.mark.core.network.framework

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

/**
 * 泛型是响应内的data
 */
@JsonClass(generateAdapter = true)
@Keep
data class HttpResponse<T>(

        /**
         * 响应码
         */
        var code: String?,

        /**
         * 描述
         */
        val message: String? = "",

        /**
         * 返回的json参数
         */
        val data: T?,

        /**
         * 是否成功
         */
        val success: Boolean = false,

        var content: T?,

        var traceId: String? = "",
)
