/*
 * Holds one stored file record, with owner, path, size, type and checksum details. Its Moshi
 * adapter is generated from the annotation, so every key except projectId must be present in JSON,
 * and projectId falls back to its default.
 */
package com.alibaba.ib.camera.mark.core.network.entity

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PathModel(
    @Json(name = "appId") val appId: String,
    @Json(name = "creator") val creator: String,
    @Json(name = "creatorName") val creatorName: String,
    @Json(name = "filePath") val filePath: String,
    @Json(name = "fileSize") val fileSize: Long,
    @Json(name = "fileType") val fileType: String,
    @Json(name = "folderPath") val folderPath: String,
    @Json(name = "md5sum") val md5sum: String,
    @Json(name = "name") val name: String,
    @Json(name = "projectId") val projectId: String = ""
)
