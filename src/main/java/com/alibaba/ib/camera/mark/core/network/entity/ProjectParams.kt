/*
 * Search parameters for projects: an optional coordinate pair and an optional search string, each
 * nullable and defaulting to null.
 */
package com.alibaba.ib.camera.mark.core.network.entity

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ProjectParams(
    @Json(name = "longitude")
    val longitude: Double? = null,
    @Json(name = "latitude")
    val latitude: Double? = null,
    @Json(name = "searchKey")
    val searchKey: String? = null
)
