package com.alibaba.ib.camera.mark.core.network.entity

import com.squareup.moshi.JsonClass

/**
 *@discription 检索相关api传递时间参数
 */
@JsonClass(generateAdapter = true)
data class SearchTimeParam (
        //开始时间
        var startTime :Long? = null,
        //结束时间
        var endTime :Long? = null
)
