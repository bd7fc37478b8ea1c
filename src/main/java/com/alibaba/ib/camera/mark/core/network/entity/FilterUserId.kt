/*
 * Wraps a nullable user id that defaults to 0 when none is supplied.
 */
package com.alibaba.ib.camera.mark.core.network.entity

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class FilterUserId(
    var userId: Long? = 0
)
