/*
 * Holds a project id, file id and file name, each null until set.
 */
package com.alibaba.ib.camera.mark.core.network.entity

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class DrawingFileModel {
    var projectId: String? = null
    var fileId: String? = null
    var fileName: String? = null
}
