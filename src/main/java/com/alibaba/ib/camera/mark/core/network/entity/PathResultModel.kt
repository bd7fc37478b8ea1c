/*
 * Holds three required strings mapped to same-named JSON keys, with a Moshi adapter generated for
 * it.
 */
package com.alibaba.ib.camera.mark.core.network.entity

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PathResultModel(
    @Json(name = "appId")
    val appId: String,

    @Json(name = "creator")
    val creator: String,

    @Json(name = "creatorName")
    val creatorName: String,
)
