/*
 * Pagination wrapper holding page number, sizes, totals and a nullable item list; the counters
 * default to zero.
 */
package com.alibaba.ib.camera.mark.core.network.entity

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class PageModel<T> {
    var pageNum = 0
    var pageSize: Int? = null
    var total = 0
    var totalPage = 0
    var list: List<T>? = null
}
