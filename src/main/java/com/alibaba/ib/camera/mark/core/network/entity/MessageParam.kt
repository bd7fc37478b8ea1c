/*
 * Request body naming message IDs and a read-all flag, both defaulting to null.
 */
package com.alibaba.ib.camera.mark.core.network.entity

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class MessageParam(
        @Json(name = "messageIds") val messageIds: List<String>? = null,
        @Json(name = "readAll") var readAll: Boolean? = null
)
