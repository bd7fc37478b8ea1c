/*
 * Mutable holder for two optional strings, read and written by DrawingFilemetaInfoJsonAdapter.
 */
package com.alibaba.ib.camera.mark.core.network.entity

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class DrawingFilemetaInfo {
    var bBox: String? = null
    var layoutName: String? = null
}
