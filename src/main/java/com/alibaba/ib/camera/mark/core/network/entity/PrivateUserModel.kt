/*
 * Holds user data in which @Json maps wire keys onto other property names, so memberId fills
 * userId and userId fills uId; orgId and orgName default to empty strings.
 */
package com.alibaba.ib.camera.mark.core.network.entity

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PrivateUserModel(
    @Json(name = "memberId") var userId: Long?,
    @Json(name = "userId") var uId: Long?,
    @Json(name = "memberName") var username: String?,

    //组织ID
    @Json(name = "orgId") var orgId: String? = "",
    //组织名称
    @Json(name = "orgName") var orgName: String? = "",

    @Json(name = "homePath") var homePath: String?
)
