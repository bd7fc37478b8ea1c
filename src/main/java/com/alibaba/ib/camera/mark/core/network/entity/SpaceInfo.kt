/*
 * Mutable holder for optional area, building and floor identifier strings.
 */
package com.alibaba.ib.camera.mark.core.network.entity

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class SpaceInfo {
    var areaId: String? = null
    var buildId: String? = null
    var floorId: String? = null
}
