package com.alibaba.ib.camera.mark.core.service.download

import com.mpaas.mas.adapter.api.MPLogger
import java.io.File
import java.net.URL

/**
 * Blocking single-file download, run on the caller's thread.
 */
object DownLoadManagerDeprecated {

    /** Saves url (http(s) or file) as dir/name; false when it cannot be read or written. */
    fun download(url: String, dir: String, name: String): Boolean {
        return try {
            File(dir).mkdirs()
            URL(url).openStream().use { input -> File(dir, name).outputStream().use { input.copyTo(it) } }
            true
        } catch (e: Exception) {
            MPLogger.error("===DownLoadManagerDeprecated", "download failed: $url", e)
            false
        }
    }
}
