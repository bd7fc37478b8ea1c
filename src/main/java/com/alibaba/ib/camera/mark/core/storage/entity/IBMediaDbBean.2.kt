package com.alibaba.ib.camera.mark.core.storage.entity

/**
 * Kind codes 0 and 1 overlap the upload-state codes below, so compare each only with its own
 * field.
 */
const val MEDIA_VIDEO = 1
const val MEDIA_PICTURE = 0
const val WAIT_UPLOAD = 0
const val UPLOADED = 1
