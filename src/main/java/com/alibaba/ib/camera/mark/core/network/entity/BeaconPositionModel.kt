/*
 * Beacon position sent as JSON through a generated Moshi adapter; every field has a default, and
 * type defaults to "beacon".
 */
package com.alibaba.ib.camera.mark.core.network.entity

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class BeaconPositionModel(
        @Json(name = "name")
        var name: String = "",
        @Json(name = "id")
        var id: String = "",
        @Json(name = "fileId")
        var fileId: String = "",
        @Json(name = "type")
        val type: String = "beacon"
)
