/*
 * Holds message-list request parameters: an optional unread filter and a page number with no
 * default.
 */
package com.alibaba.ib.camera.mark.core.network.entity

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class MessageListParam(
    var unread: Boolean? = null,
    var pageNum: Int
)
