package com.alibaba.ib.camera.mark.core.network.entity

import androidx.annotation.Keep

import com.alibaba.fastjson.annotation.JSONField
import com.squareup.moshi.JsonClass

import java.io.Serializable

/**
 * 分组状态查询模型
 *
 */
@Keep
@JsonClass(generateAdapter = true)
data class QueryGroupStateModel(

    /**
     * 分组ID
     */
    var groupId: String = "",

    /**
     * 是否下载成功
     */
    @JSONField(name = "isDownloadSuccess")
    var isDownloadSuccess: Boolean = false,


    /**
     * 资源列表
     */
    var resources: List<QueryGroupStateItem> = mutableListOf(),


) : Serializable
