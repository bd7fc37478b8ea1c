/*
 * Mutable model of seventeen JSON properties, all starting null except selected, which starts
 * false; its annotation asks Moshi for the adapter WatermarkFTLModelJsonAdapter.
 */
package com.alibaba.ib.camera.mark.core.network.entity

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class WatermarkFTLModel {
    var appBizName: String? = null
    var appBizType: String? = null
    var deviceType: String? = null
    var groupId: String? = null
    var groupName: String? = null
    var id: String? = null
    var industryIds: List<Int>? = null
    var mockData: String? = null
    var previewUrl: String? = null
    var sdkVersion: String? = null
    var selected: Boolean = false
    var tplDesc: String? = null
    var tplName: String? = null
    var tplUrl: String? = null
    var userId: String? = null
    var userName: String? = null
    var version: Long? = null
}
