/*
 * Project record exchanged as JSON through a Moshi-generated adapter; only checked is mutable, and
 * both booleans default to false when absent.
 */
package com.alibaba.ib.camera.mark.core.network.entity

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

import java.io.Serializable

@JsonClass(generateAdapter = true)
data class ProjectModel(
    @Json(name = "projectName")
    val projectName: String,
    @Json(name = "projectId")
    val projectId: Long,
    @Json(name = "projectOption")
    val projectOption: ProjectOptionModel?,
    @Json(name = "supportAutoPosition")
    val supportAutoPosition: Boolean = false,
    var checked: Boolean = false
) : Serializable
