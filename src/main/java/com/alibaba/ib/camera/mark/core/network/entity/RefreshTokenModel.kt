/*
 * Holds an access token, a refresh token and their expiry values; every field is nullable, so
 * absent keys decode as null.
 */
package com.alibaba.ib.camera.mark.core.network.entity

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RefreshTokenModel(
    @Json(name = "accessToken")
    val accessToken: String?,
    @Json(name = "expiresIn")
    val expiresIn: Long?,
    @Json(name = "refreshToken")
    val refreshToken: String?,
    @Json(name = "refreshExpiresIn")
    val refreshExpiresIn: Long?
)
