/*
 * Holds one member's role in a project, read from the JSON keys memberId and unitType into userId
 * and role.
 */
package com.alibaba.ib.camera.mark.core.network.entity

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class UserRoleModel(
    @Json(name = "projectId") val projectId: Long,
    @Json(name = "memberId") val userId: Long,
    @Json(name = "unitType") val role: String
)
