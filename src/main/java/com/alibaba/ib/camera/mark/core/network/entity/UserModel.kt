/*
 * Holds a user record exchanged as JSON; every field may be null, and unitId, unitName, mobile and
 * avatar default to empty strings when absent.
 */
package com.alibaba.ib.camera.mark.core.network.entity

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class UserModel(
    @Json(name = "userId") var userId: String?,
    @Json(name = "username") var username: String?,
    @Json(name = "unitId") var unitId: String? = "",
    @Json(name = "unitName") var unitName: String? = "",
    @Json(name = "mobile") var mobile: String? = "",
    @Json(name = "avatar") var avatar: String? = "",
    @Json(name = "uId") var uId: String?
)
