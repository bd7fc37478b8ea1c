/*
 * Request body holding one nullable string, sent under the JSON key dypns.
 */
package com.alibaba.ib.camera.mark.core.network.entity

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ValidTeamCodeLoginByDypnsParam(
    @Json(name = "dypns")
    val appId: String?,
)
