/*
 * Response model holding a single required, non-null share URL string.
 */
package com.alibaba.ib.camera.mark.core.network.entity

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ShareCodeUrlModel (

    @Json(name = "shareUrl")
    val shareUrl : String

)
