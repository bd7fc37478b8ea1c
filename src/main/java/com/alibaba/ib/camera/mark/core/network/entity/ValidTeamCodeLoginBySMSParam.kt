/*
 * Request body whose three strings, mobile, sms and bizId, are all required and non-null under
 * JSON keys of the same names.
 */
package com.alibaba.ib.camera.mark.core.network.entity

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ValidTeamCodeLoginBySMSParam(
    @Json(name = "mobile") val mobile: String,
    @Json(name = "sms") val sms: String,
    @Json(name = "bizId") val bizId: String
)
