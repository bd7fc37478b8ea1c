/*
 * Holds four optional fields, each null until assigned; its annotation asks Moshi for a JSON
 * adapter.
 */
package com.alibaba.ib.camera.mark.core.network.entity

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class WatermarkParams {

    var deviceType: String? = null

    var groupId: String? = null

    var industryId: String? = null

    var pageSize: Int? = null

}
