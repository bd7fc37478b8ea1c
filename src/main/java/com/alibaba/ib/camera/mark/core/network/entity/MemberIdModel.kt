/*
 * Holds a member's identity and organization fields for JSON exchange, mapping the memberId and
 * memberName keys to differently named properties.
 */
package com.alibaba.ib.camera.mark.core.network.entity

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class MemberIdModel(
    @Json(name = "memberId")
    val member: String? = "-1",
    @Json(name = "userId")
    val userId: String,
    @Json(name = "orgId")
    val orgId: String? = "",
    @Json(name = "orgName")
    val orgName: String? = "",
    @Json(name = "memberName")
    val name: String? = "")
