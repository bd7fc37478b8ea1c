/*
 * Holds the location and address text as plain strings, serialized through Moshi. Empty strings
 * mean unknown, and locationInfo starts with placeholder text.
 */
package com.alibaba.ib.camera.mark.core.model.entity

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GpsModel(
    var lat: String = "",
    var lng: String = "",
    var city: String = "",
    var district: String = "",
    var street: String = "",
    var streetNum: String = "",
    var poiName: String = "",
    var aoiName: String = "",
    var locationInfo: String = "正在获取定位...",
    var altitude: String = "",
)
