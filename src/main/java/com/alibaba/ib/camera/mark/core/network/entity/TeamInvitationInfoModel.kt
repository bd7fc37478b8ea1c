/*
 * Holds a parsed team invitation: its team, one member entry and an extra string, each one
 * required.
 */
package com.alibaba.ib.camera.mark.core.network.entity

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

import java.io.Serializable

@JsonClass(generateAdapter = true)
data class TeamInvitationInfoModel(
        @Json(name = "team") val team: TeamInfoModel,
        @Json(name = "member") val member: TeamMemberInfoModel,
        @Json(name = "extra") val extra: String) : Serializable
