/*
 * One requested download: its source URL and an optional saved file name.
 */
package com.alibaba.ib.camera.mark.core.service.download

class DownloadTask(
    val url: String,
    val filename: String?
)
