/*
 * Organization entity with an id and a name, both empty strings when JSON omits them.
 */
package com.alibaba.ib.camera.mark.core.network.entity

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class OrganizationModel(
    @Json(name = "orgId")
    val orgId: String = "",
    @Json(name = "name")
    val name: String = ""
)
