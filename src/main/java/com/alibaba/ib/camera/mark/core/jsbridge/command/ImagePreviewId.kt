/*
 * Immutable pair of an image id and a resource id. @Keep stops code shrinking from removing or
 * renaming it.
 */
package com.alibaba.ib.camera.mark.core.jsbridge.command

import androidx.annotation.Keep

@Keep
data class ImagePreviewId(val imageId: String, val resourceId: String)
