/*
 * Holds a team member's name and avatar from JSON, plus a checked flag that defaults to false; the
 * class is Serializable.
 */
package com.alibaba.ib.camera.mark.core.network.entity

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.io.Serializable

@JsonClass(generateAdapter = true)
data class TeamMemberInfoModel(
    @Json(name = "name")
    val name: String,
    @Json(name = "avatar")
    val avatar: String,
    var checked:Boolean = false
):Serializable
