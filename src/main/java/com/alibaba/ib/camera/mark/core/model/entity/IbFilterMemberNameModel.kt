/*
 * Holds an id and member-name pair with empty-string defaults. It is Moshi-mapped, Serializable
 * and kept by @Keep.
 */
package com.alibaba.ib.camera.mark.core.model.entity

import androidx.annotation.Keep
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.io.Serializable

@JsonClass(generateAdapter = true)
@Keep
data class IbFilterMemberNameModel(
    @Json(name = "id") var id: String = "",
    @Json(name = "memberName") var memberName: String = ""
) : Serializable
