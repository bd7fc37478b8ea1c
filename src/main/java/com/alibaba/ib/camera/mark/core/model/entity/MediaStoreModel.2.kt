package com.alibaba.ib.camera.mark.core.model.entity

const val MEDIA_TITLE = 0
const val MEDIA_DATA = 1

/**
 * 上传状态
 */
//上传进度
private const val BIT_UPLOAD_PROGRESS = 0
private const val STATUS_NONE = 0 shl 4
const val STATUS_UPLOADING = 16 shl 4
const val STATUS_UPLOAD_WAIT = 8 shl 4
const val STATUS_UPLOAD_OK = 32 shl 4
/**
 * Fail sets both the uploading and wait bits: 256 or 128 = 384, so it overlaps both flags.
 */
private const val STATUS_UPLOAD_FAIL = STATUS_UPLOADING or STATUS_UPLOAD_WAIT
//上传状态
private const val BIT_UPLOAD_STATUS = 7
//上传状态范围
private const val BIT_UPLOAD_STATUS_RANGE = 3

/**
 * 视频播放状态
 */
private const val VIDEO_PLAY = 1
private const val VIDEO_PAUSE = 0

/**
 * 是否被选中
 */
private const val BIT_CHECKED = 27
private const val STATUS_CHECKED = 1 shl BIT_CHECKED
private const val STATUS_UNCHECKED = 0 shl BIT_CHECKED

/**
 * 文件类型
 */
private const val BIT_FILE_TYPE = 28
/**
 * File types are values 1 to 4 from bit 28; 4 shl 28 reaches bit 30 and stays a positive Int.
 */
const val STATUS_IMAGE = 1 shl BIT_FILE_TYPE
const val STATUS_VIDEO = 2 shl BIT_FILE_TYPE
private const val STATUS_AUDIO = 3 shl BIT_FILE_TYPE
private const val STATUS_FILE = 4 shl BIT_FILE_TYPE
