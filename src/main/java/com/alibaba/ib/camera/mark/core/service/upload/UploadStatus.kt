/*
 * Holds one media item's upload status and progress, as sent by upgrade.
 */
package com.alibaba.ib.camera.mark.core.service.upload

data class UploadStatus(val mediaId: Long, val status: Int, val progress: Float)
