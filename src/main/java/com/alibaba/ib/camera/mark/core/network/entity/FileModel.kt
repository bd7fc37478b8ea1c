/*
 * Describes one file entry with an optional access URL, a required name and size, and a type that
 * defaults to "picture".
 */
package com.alibaba.ib.camera.mark.core.network.entity

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class FileModel(
    @Json(name = "accessUrl")
    var accessUrl: String?,
    @Json(name = "fileName")
    var fileName: String,
    @Json(name = "fileSize")
    var fileSize: Long,
    @Json(name = "fileType")
    var fileType: String = "picture"
) {
    /**
     * The no-argument form sets fileType to an empty string, not to the "picture" default.
     */
    constructor() : this("", "", 0L, "")
}
