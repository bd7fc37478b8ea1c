/*
 * Holds one photo or video entry for a media list, together with its upload and selection state.
 * The status Int packs several flags: the file type in bits 28 and up, the checked flag at bit 27,
 * and the upload state in the low 10 bits. The set* methods replace only the upload bits, and the
 * boolean getters test single flags. The LiveData pairs expose progress and play state, which are
 * updated through the public mutable fields.
 */
package com.alibaba.ib.camera.mark.core.model.entity

import android.net.Uri
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import java.util.Date

/**
 * 照片或视频元数据model
 *
 */

public data class MediaStoreModel(
  val mediaId: String = "",
  val displayName: String = "",
  val dateAdded: Date = Date(),
  var contentUri: Uri = Uri.parse(""),
  var status: Int = PHOTO_TYPE,
  var type: Int = 0,
  var checkNum: Int = 0,
  var leftMargin: Int = 0,
  var sameDatePosition: Int = 0,
  var isH5Open: Boolean = false,
  var isChoose: Boolean = false,
  var accessUrl: MediaUrl? = null,
  var thumbUrl: MediaUrl? = null,
  var teamName: String? = null,
  var videoDuration: Long? = null,
  var userName: String? = null,
  var memberId: String? = null,
  var projectName: String = "",
  var projectId: String = "",
  var teamId: String? = null
) {

  /**
   * These are declared in the body, so data-class equals, hashCode and copy ignore them, and a
   * copy starts with fresh holders.
   */
  val _progress = MutableLiveData<Float>()
  val progress: LiveData<Float>
    get() = _progress
  val _progressStr = MutableLiveData<String>()
  val progressStr: LiveData<String>
    get() = _progressStr

  val _isShowProgress = MutableLiveData<Boolean>()
  val isShowProgress: LiveData<Boolean>
    get() = _isShowProgress

  val _playStatus = MutableLiveData<Int>(0)
  val playStatus: LiveData<Int>
    get() = _playStatus

  companion object {

    /**
     * The type flags sit in the high bits so that upload-state updates leave them intact.
     */
    const val PHOTO_TYPE = 0x10000000

    const val VIDEO_TYPE = 0x20000000
    const val STATUS_CHECKED = 0x08000000

    const val WAIT_TO_UPLOADED = 0x80
    const val UPLOADING = 0x100
    const val UPLOAD_COMPLETED = 0x200

    const val TITLE_TYPE = 0
  }

  fun setWaitToUpload() {
    // Example: 0x10000100 (photo, uploading) shifts to 0x10000000, then becomes 0x10000080; the
    // type bit survives.
    status = (status shr 10) shl 10 or WAIT_TO_UPLOADED
  }

  fun setUploading() {
    status = (status shr 10) shl 10 or UPLOADING
  }

  fun setUploadCompleted() {
    status = (status shr 10) shl 10 or UPLOAD_COMPLETED
  }

  /**
   * Completed uploads return false; only the waiting and uploading bits count.
   */
  fun isInUploadProcess(): Boolean {
    return (status and WAIT_TO_UPLOADED) == WAIT_TO_UPLOADED || (status and UPLOADING) == UPLOADING
  }

  fun isUploading(): Boolean {
    return (status and UPLOADING) == UPLOADING
  }

  val progressNum: Boolean
    get() = (status and 0) == 0

  fun isChecked(): Boolean {
    return (status and STATUS_CHECKED) == STATUS_CHECKED
  }

  val isImage: Boolean
    get() = (status and PHOTO_TYPE) == PHOTO_TYPE

  val isVideo: Boolean
    get() = (status and VIDEO_TYPE) == VIDEO_TYPE

  fun showMashView(): Boolean {
    return isVideo && isH5Open
  }

  /**
   * Zero or negative counts give an empty string, so no number is shown.
   */
  fun getCheckNumStr(): String {
    return if (checkNum > 0) {
      checkNum.toString()
    } else {
      ""
    }
  }

  /**
   * type defaults to 0, so an instance built without a type is treated as a title row.
   */
  val isTitle: Boolean
    get() = type == TITLE_TYPE
}

/**
 * MEDIA_TITLE equals TITLE_TYPE, both 0.
 */
const val MEDIA_TITLE = 0
const val MEDIA_DATA = 1

/**
 * 上传状态
 */
//上传进度
private const val BIT_UPLOAD_PROGRESS = 0
private const val STATUS_NONE = 0 shl 4
/**
 * 16 shl 4 = 0x100 matches UPLOADING, 8 shl 4 = 0x80 matches WAIT_TO_UPLOADED, and 32 shl 4 =
 * 0x200 matches UPLOAD_COMPLETED.
 */
const val STATUS_UPLOADING = 16 shl 4
const val STATUS_UPLOAD_WAIT = 8 shl 4
const val STATUS_UPLOAD_OK = 32 shl 4
/**
 * 0x100 or 0x80 = 0x180, both the uploading and the waiting bit set.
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
/**
 * 1 shl 27 = 0x08000000, the same value as the companion's STATUS_CHECKED.
 */
private const val STATUS_CHECKED = 1 shl BIT_CHECKED
private const val STATUS_UNCHECKED = 0 shl BIT_CHECKED

/**
 * 文件类型
 */
private const val BIT_FILE_TYPE = 28
/**
 * 1 shl 28 = 0x10000000 equals PHOTO_TYPE, and 2 shl 28 = 0x20000000 equals VIDEO_TYPE.
 */
const val STATUS_IMAGE = 1 shl BIT_FILE_TYPE
const val STATUS_VIDEO = 2 shl BIT_FILE_TYPE
private const val STATUS_AUDIO = 3 shl BIT_FILE_TYPE
private const val STATUS_FILE = 4 shl BIT_FILE_TYPE
