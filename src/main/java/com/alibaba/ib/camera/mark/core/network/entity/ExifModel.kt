package com.alibaba.ib.camera.mark.core.network.entity

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Exif and capture information attached to a photo.
 */
@JsonClass(generateAdapter = true)
data class ExifModel(
    @Json(name = "imageWidth") var imageWidth: Int? = 0,
    @Json(name = "imageHeight") var imageHeight: Int? = 0,
    @Json(name = "dateTime") var dateTime: Long? = 0L,
    @Json(name = "make") var make: String = "",
    @Json(name = "model") var model: String = "",
    @Json(name = "gpsLongitude") var gpsLongitude: String = "",
    @Json(name = "gpsLatitude") var gpsLatitude: String = "",
    @Json(name = "gpsAltitude") var gpsAltitude: String = "",
    @Json(name = "orientation") var orientation: String = "",
    @Json(name = "weather") var weather: String = "",
    @Json(name = "azimuth") var azimuth: String = "",
    @Json(name = "location") var location: String = "",
    @Json(name = "customDesc") var customDesc: String = "",
)
