/*
 * A plain record of three strings, kept by code shrinking and with unused warnings silenced.
 */
package com.alibaba.ib.camera.mark.core.jsbridge.command

import androidx.annotation.Keep

@Keep @Suppress("unused")
data class VideoPreviewId(
    val movieId:String,
    val resourceId:String,
    val imgUrl:String)
