package com.alibaba.ib.camera.mark.core.network.entity

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * 团队邀请信息接口的参数
 */
@JsonClass(generateAdapter = true)
data class TeamInvitationInfoParam(@Json(name = "token") val token: String)
