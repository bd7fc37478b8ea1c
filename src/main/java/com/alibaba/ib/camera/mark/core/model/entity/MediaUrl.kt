/*
 * Holds a media URL with its key; avifUrl can change after construction.
 */
package com.alibaba.ib.camera.mark.core.model.entity

data class MediaUrl(
    val mediaUrl: String,
    val key: String,
    var avifUrl: String = ""
)
