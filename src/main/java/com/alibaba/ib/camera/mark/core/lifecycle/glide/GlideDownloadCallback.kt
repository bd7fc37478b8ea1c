/*
 * Receives a download's result keyed by the model; success also carries the saved media Uri.
 */
package com.alibaba.ib.camera.mark.core.lifecycle.glide

import android.net.Uri

interface GlideDownloadCallback {
    fun onDownloadSucceeded(key: String, uri: Uri)

    fun onDownloadFailed(key: String)
}
