/*
 * Carries a login response: an access token and its lifetime, optional refresh data and member,
 * and a hasMobile flag that defaults to true when omitted.
 */
package com.alibaba.ib.camera.mark.core.network.entity

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class LoginModel(
        @Json(name = "accessToken")
        val accessToken: String,
        @Json(name = "expiresIn")
        val expiresIn: Int,
        @Json(name = "refreshToken")
        val refreshToken: String?,
        @Json(name = "refreshExpiresIn")
        val refreshExpiresIn: Int?,
        @Json(name = "hasMobile")
        val hasMobile: Boolean = true,
        @Json(name = "member")
        var member: PrivateUserModel?
)
