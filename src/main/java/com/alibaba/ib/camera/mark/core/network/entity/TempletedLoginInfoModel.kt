/*
 * Holds a login's username and password, serialised as a JSON object with the same two keys.
 */
package com.alibaba.ib.camera.mark.core.network.entity

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TempletedLoginInfoModel(
  @Json(name = "username") val username: String,
  @Json(name = "password") val password: String
)
