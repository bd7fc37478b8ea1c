/*
 * Holds four required string settings bound to the same-named JSON keys: an app id, a date string
 * and two folder paths.
 */
package com.alibaba.ib.camera.mark.core.network.entity

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class FileConfigModel(
    @Json(name = "fileAppId") val fileAppId: String,
    @Json(name = "currentDate") val currentDate: String,
    @Json(name = "supervisorFolderPath") val supervisorFolderPath: String,
    @Json(name = "propertfolderPath") val propertfolderPath: String
)
