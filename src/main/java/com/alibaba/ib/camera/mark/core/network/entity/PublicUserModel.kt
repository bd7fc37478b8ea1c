/*
 * A user as the JSON layer sees it; the JSON key name maps to username, the only property without
 * a default.
 */
package com.alibaba.ib.camera.mark.core.network.entity

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PublicUserModel(
        @Json(name = "id") var id: String? = "",
        @Json(name = "name") var username: String?,
        @Json(name = "mobile") var mobile: String? = "",
        @Json(name = "avatar") var avatar: String? = "")
