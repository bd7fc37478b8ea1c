/*
 * Paging and filter values for Moshi to serialize; paging starts at page 0, 20 per page.
 */
package com.alibaba.ib.camera.mark.core.network.entity

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class BeaconListParam {
    var projectId: String? = null
    var proprietorId: String? = null
    var pageNum = 0
    var pageSize = 20
    var timestamp: Long? = null
}
