/*
 * Paged beacon result: counters missing from the JSON default to 0, and a missing list defaults to
 * an empty mutable list.
 */
package com.alibaba.ib.camera.mark.core.network.entity

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class BeaconListModel(
    @Json(name = "totalPage")
    val totalPage: Int? = 0,
    @Json(name = "total")
    val total: Int? = 0,
    @Json(name = "pageNum")
    var pageNum: Int? = 0,
    @Json(name = "pageSize")
    var pageSize: Int? = 0,
    @Json(name = "list")
    var list: MutableList<BeaconInfoModel> = mutableListOf()
)
