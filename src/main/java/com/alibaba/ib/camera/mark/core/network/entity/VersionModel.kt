/*
 * Update-check payload carrying version numbers, a download URL and a force flag. When the JSON
 * omits isForceUpdate, Moshi's generated adapter uses its default of false. Serializable lets the
 * model be passed through Java serialization.
 */
package com.alibaba.ib.camera.mark.core.network.entity

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.io.Serializable

@JsonClass(generateAdapter = true)
data class VersionModel(
    @Json(name = "versionCode")
    val versionCode: Int,
    @Json(name = "versionName")
    val versionName: String,
    @Json(name = "downloadUrl")
    val downloadUrl: String,
    @Json(name = "oldestAvailableVersion")
    val oldestAvailableVersion: Int,
    @Json(name = "isForceUpdate")
    val isForceUpdate: Boolean = false,
): Serializable
