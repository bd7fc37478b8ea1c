/*
 * Request body naming a project and an app scene; moduleItemValue is projectCacheData unless a
 * caller or the JSON supplies another value.
 */
package com.alibaba.ib.camera.mark.core.network.entity

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ProjectCacheRequestParam(
    @Json(name = "moduleItemValue")
    val moduleItemValue: String = "projectCacheData",
    /**
     * 项目ID
     */
    @Json(name = "projectId")
    val projectId: String,
    @Json(name = "appScene")
    val appScene: String,
)
