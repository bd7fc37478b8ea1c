/*
 * Optional settings nested inside ProjectModel; supportAutoPosition falls back to false when
 * missing from the JSON.
 */
package com.alibaba.ib.camera.mark.core.network.entity

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ProjectOptionModel(
    @Json(name = "supportAutoPosition")
    val supportAutoPosition: Boolean = false
)
