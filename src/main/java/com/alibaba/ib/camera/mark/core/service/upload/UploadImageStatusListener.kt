/*
 * Receives upload status and progress for one media item, identified by its id.
 */
package com.alibaba.ib.camera.mark.core.service.upload

interface UploadImageStatusListener {
    fun onStatusChanged(mediaId: Long, status: Int, progress: Float)
}
