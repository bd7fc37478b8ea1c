/*
 * Payload for a name and avatar; name must be passed but may be null, while avatar defaults to an
 * empty string.
 */
package com.alibaba.ib.camera.mark.core.network.entity

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ModifyUserInfoParam(
    @Json(name = "name") val name: String?,
    @Json(name = "avatar") val avatar: String? = ""
)
