/*
 * Serializable team model holding a name and a logo, both non-null strings mapped to same-named
 * JSON keys.
 */
package com.alibaba.ib.camera.mark.core.network.entity

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.io.Serializable

@JsonClass(generateAdapter = true)
data class TeamInfoModel (

        @Json(name = "name")
        val name : String,

        @Json(name = "logo")
        val logo : String

) : Serializable
