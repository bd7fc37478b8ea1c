/*
 * Holds read, total and unread counts, each zero until assigned.
 */
package com.alibaba.ib.camera.mark.core.network.entity

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class MessageNumberModel {
    var readCount: Int = 0
    var totalCount: Int = 0
    var unReadCount: Int = 0
}
