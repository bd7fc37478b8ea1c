/*
 * Starts and stops a watermarked video recording and then records the saved file in a local media
 * database. The fragment first supplies a preview container and a camera surface view, and the
 * start/stop control only acts while these are bound. Starting creates a MediaStore video entry
 * and builds a MediaEncodeManager whose render, video and audio encode threads feed that URI, then
 * opens the microphone through AudioCapture. Stopping flips the shared MediaCodecConstant flags
 * and the threads' stop flags, wakes the render thread and stops the muxer. When the muxer
 * callback reports the end of recording, saveVideo2DB writes a private or public media row and
 * notifies the upload provider.
 */
package com.alibaba.ib.camera.mark.core.service.capture

import android.content.ContentUris
import android.content.ContentValues
import android.media.AudioFormat
import android.media.AudioRecord
import android.media.MediaRecorder
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.os.Handler
import android.provider.MediaStore
import android.util.Log
import android.util.Size
import android.view.ViewGroup

import androidx.camera.core.ImageCapture
import androidx.camera.core.Preview
import androidx.camera.core.UseCase
import androidx.camera.core.impl.ImageCaptureConfig
import androidx.camera.core.impl.ImageOutputConfig
import androidx.camera.core.impl.Config
import androidx.fragment.app.Fragment

import com.alibaba.fastjson.JSON
import com.alibaba.ib.camera.mark.IBApplication
import com.alibaba.ib.camera.mark.R
import com.alibaba.ib.camera.mark.biz.camera.viewmodel.CameraBottomViewModel
import com.alibaba.ib.camera.mark.biz.camera.viewmodel.CameraViewModel
import com.alibaba.ib.camera.mark.biz.camera.viewmodel.WatermarkViewModel
import com.alibaba.ib.camera.mark.core.model.IBAccount
import com.alibaba.ib.camera.mark.core.model.entity.MediaStoreModel
import com.alibaba.ib.camera.mark.core.model.repo.localdata.CameraStatus
import com.alibaba.ib.camera.mark.core.service.capture.customVideomanager.MediaCodecConstant
import com.alibaba.ib.camera.mark.core.service.capture.customVideomanager.codec.MediaEncodeManager
import com.alibaba.ib.camera.mark.core.service.capture.customVideomanager.codec.MediaMuxerChangeListener
import com.alibaba.ib.camera.mark.core.service.capture.customVideomanager.codec.VideoEncodeRender
import com.alibaba.ib.camera.mark.core.service.capture.customVideomanager.record.AudioCapture
import com.alibaba.ib.camera.mark.core.service.time.TimeService
import com.alibaba.ib.camera.mark.core.service.upload.IBProviderInterface
import com.alibaba.ib.camera.mark.core.storage.StorageOperate
import com.alibaba.ib.camera.mark.core.storage.entity.IBMediaDbBean
import com.alibaba.ib.camera.mark.core.storage.entity.IBPublicMediaDbBean
import com.alibaba.ib.camera.mark.core.storage.utils.DBExceptionReportUtil
import com.alibaba.ib.camera.mark.core.uikit.widget.surface.CameraSurfaceView
import com.alibaba.ib.camera.mark.core.util.IBProviderManager
import com.alibaba.ib.camera.mark.core.util.tracker.TrackerP
import com.mpaas.mas.adapter.api.MPLogger

import app.capture.watermark.WatermarkAudioListener
import com.alibaba.ib.camera.mark.core.binding.getVideoDurationLong

import java.io.IOException
import java.io.InputStream
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Locale
import java.util.concurrent.atomic.AtomicBoolean

/**
 * 水印视频管理器
 */
class WatermarkVideoManager(
    private val cameraViewModel: CameraViewModel,
    private val cameraBottomViewModel: CameraBottomViewModel,
    private val watermarkViewModel: WatermarkViewModel
) : CaptureManager {

    /**
     * Log tag shared by the MPLogger calls in this class.
     */
    val tag = "WatermarkVideoManager"

    /**
     * Bound by detachFragment and cleared by releaseFragment; passed to VideoEncodeRender as the
     * view that the encoder draws over the camera frames.
     */
    private var previewContainer: ViewGroup? = null
    /**
     * Camera preview whose texture, EGL context and preview size feed the encoder; while it is
     * null, attachFragment does nothing.
     */
    private var cameraSurfaceView: CameraSurfaceView? = null
    var imageCapture: ImageCapture? = null
    private var audioCapture: AudioCapture = AudioCapture()

    private var mediaEncodeManager: MediaEncodeManager? = null
    private var videoUri: Uri? = null
    private val isRecordingVideo = AtomicBoolean(false)
    private val handler = Handler()
    /**
     * Set by setLensFacing and overwritten by the preview getter from countLive; handed to
     * VideoEncodeRender when a recording starts.
     */
    private var rotation: Int = 0
    /**
     * Serializes building mediaEncodeManager with the muxer callback that releases it and saves
     * the video, so the callback never sees a half-built manager.
     */
    private val lock = Any()

    /**
     * Acts as a record toggle: a set recording flag in the current mode stops the session,
     * otherwise a new one starts.
     */
    override fun attachFragment(fragment: Fragment) {
        // Without a current mode value the call returns without changing anything.
        val mode = cameraViewModel.modeLive.value ?: return

        if (CameraStatus.isFlagSet(mode) && cameraSurfaceView != null) {
            // 拍摄状态  -> 进入待机状态
            cameraViewModel.updateMode(StopRecordingMode(CameraStatus)::invoke)
            TrackerP.trackCustomPairs("camera_endrecording_click")

            // Each encode thread gets its stop flag before its reference is dropped, so the
            // running thread can still see the flag and exit; videoSaved goes back to false so the
            // muxer callback may save this recording once.
            mediaEncodeManager?.let {
                MediaCodecConstant.isPaused.set(false)
                it.audioEncodeThread.stopped.set(true)
                MediaCodecConstant.videoSaved.set(false)
                it.audioEncodeThread = null
                it.videoEncodeThread.stopped.set(true)
                MediaCodecConstant.videoSaved.set(false)
                it.videoEncodeThread = null
                // 通知渲染线程退出
                val renderThread = it.eglRenderThread
                // The render thread waits on its own lock object, so it has to be notified after
                // stopped is set or it would keep sleeping and never check the flag.
                renderThread.stopped = true
                renderThread.lock?.let { lockObject ->
                    synchronized(lockObject) {
                        (lockObject as Object).notifyAll()
                    }
                }
                it.eglRenderThread = null
                MediaCodecConstant.videoRunning.set(false)
                MediaCodecConstant.audioRunning.set(false)
                // The running flags are cleared before the muxer stops.
                it.muxerManager.stop()
            }

            // Audio teardown runs only if capture actually started: the capture thread is
            // interrupted before AudioRecord is stopped and released, and the listener is cleared
            // so the next start installs a new one.
            if (audioCapture.isRecording.get()) {
                audioCapture.isStopped.set(true)
                audioCapture.captureThread.interrupt()
                audioCapture.audioRecord.stop()
                audioCapture.audioRecord.release()
                audioCapture.isRecording.set(false)
                audioCapture.captureListener = null
            }
        } else if (cameraSurfaceView != null) {
            // 待机状态 -> 进入 拍摄状态
            cameraViewModel.updateMode(StartRecordingMode(CameraStatus)::invoke)
            TrackerP.trackCustomPairs("camera_recording_click")


            // The millisecond part of FILENAME_FORMAT keeps two recordings started within the same
            // second from sharing a display name.
            cameraSurfaceView?.let { cv ->
                val videoName = SimpleDateFormat(FILENAME_FORMAT, Locale.getDefault())
                    .format(System.currentTimeMillis()) + ".mp4"

                val memberId = IBAccount.getInstance().user?.member?.getMemberId() ?: ""
                val contentResolver = fragment.requireContext().applicationContext.contentResolver
                // 视频本地存储地址
                try {
                    val contentValues = ContentValues().apply {
                        put(MediaStore.MediaColumns.DISPLAY_NAME, videoName)
                        put(MediaStore.MediaColumns.MIME_TYPE, "video/mp4")
                        // On Android Q and later the file goes under Movies/<memberId>/<app name>/
                        // through RELATIVE_PATH; older versions only tag the row with the member
                        // id in its title and description.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                            put(
                                MediaStore.MediaColumns.RELATIVE_PATH, (Environment.DIRECTORY_MOVIES)
                                        + "/" + memberId + "/"
                                        + IBApplication.instance.getString(R.string.app_name) + "/"
                            )
                        } else {
                            put(MediaStore.Video.Media.TITLE, memberId)
                            put(MediaStore.Video.Media.DESCRIPTION, memberId)
                        }
                    }
                    @Suppress("INLINE_FROM_HIGHER_PLATFORM")
                    val uri = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q)
                        MediaStore.Video.Media.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY) else
                        MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                    // Only IOException is caught here; videoUri holds whatever insert returns and
                    // is passed straight to the encoder setup below.
                    videoUri = contentResolver
                        .insert(uri, contentValues)
                } catch (e: IOException) {
                    TrackerP.trackStepError(
                        "camera_video_failure",
                        "videoSave",
                        e.localizedMessage,
                        "save failed"
                    )
                    MPLogger.debug(tag, "创建视频存储地址异常 ： " + e.localizedMessage)
                    videoUri = null
                }

                // The encoder frame size matches the current camera preview size, so the recorded
                // video uses the preview's dimensions.
                val encoderWidth = cv.getCameraPreviewWidth()
                val encoderHeight = cv.getCameraPreviewHeight()
                val encoderRender = VideoEncodeRender(
                    cv.context,
                    cv.textureId,
                    previewContainer, rotation
                )
                synchronized(lock) {
                    mediaEncodeManager =
                        MediaEncodeManager(encoderRender).apply {
                            initMediaCodec(
                                videoUri,
                                0,
                                "audio/mp4a-latm",
                                SAMPLING_RATE,
                                CHANNEL_COUNT,
                                BIT_AUDIO,
                                "video/avc",
                                encoderWidth,
                                encoderHeight
                            )
                        }
                    // The surface view's EGL context is handed over so the encoder can read the
                    // camera texture by textureId.
                    mediaEncodeManager?.initThread(object :
                        MediaMuxerChangeListener {
                        override fun onTrackAdded(trackList: Int) {
                            // A trackList of 1 starts the audio side; any other value takes the
                            // save path.
                            if (trackList == 1) {
                                MPLogger.debug(
                                    tag,
                                    "onMediaMuxerChangeListener --- 视频录制开始了"
                                )
                                // 音频线程开启
                                if (audioCapture.captureListener == null) {
                                    // The listener is created only when none is set, so repeated
                                    // callbacks do not replace one that is already active.
                                    audioCapture.captureListener = WatermarkAudioListener(this@WatermarkVideoManager)
                                }
                            } else {
                                // 视频线程结束后在保存数据库，拍摄信息直接从内存里面拿
                                synchronized(lock) {
                                    // Checking and setting videoSaved under the lock lets release
                                    // and the database save run once per recording even if the
                                    // callback fires more than once; the start path sets the flag
                                    // to true, so the save can only happen after the stop path
                                    // resets it.
                                    if (!MediaCodecConstant.videoSaved.get()) {
                                        MediaCodecConstant.videoSaved.set(true)
                                        mediaEncodeManager?.release()
                                        saveVideo2DB(fragment, videoName)
                                    }
                                }
                            }
                        }

                        override fun onTrackRemoved(trackList: Int) {
                            MPLogger.debug(tag, "视频录制时长 --- $trackList")
                        }
                    }, cv.eglContext, 1)
                }

                mediaEncodeManager?.let {
                    // When the encoder's input surface could not be created, return@let skips
                    // starting the threads, but the microphone setup below still runs.
                    if (it.inputSurface == null) {
                        MPLogger.debug("MediaEncodeManager", "startEncode: createInputSurface创建失败")
                        TrackerP.trackStepError(
                            "camera_video_failure",
                            "videoShot",
                            "",
                            "surface create failed", ""
                        )
                        return@let
                    }

                    // The render thread starts first so frames reach the input surface while the
                    // encode threads start; videoSaved is set to true so the save stays locked
                    // until stop clears it.
                    MediaCodecConstant.isPaused.set(false)
                    it.eglRenderThread.start() // 开启OpenGl
                    it.videoEncodeThread.start()
                    it.audioEncodeThread.start()
                    MediaCodecConstant.videoRunning.set(true)
                    MediaCodecConstant.audioRunning.set(true)
                    MediaCodecConstant.videoSaved.set(true)
                }

                // 音频录制启动
                if (audioCapture.isRecording.get()) {
                    if (audioCapture.isDebug.get()) {
                        Log.d("AudioCapture.class", "音频录制已经开启")
                    }
                    return
                }
                // Query the minimum buffer size for audio data.
                audioCapture.bufferSize = AudioRecord.getMinBufferSize(
                    SAMPLING_RATE, CHANNEL_MASK, AudioFormat.ENCODING_PCM_16BIT
                )
                // getMinBufferSize returns ERROR_BAD_VALUE when the device does not accept this
                // rate, channel and encoding combination; the method then returns before any
                // AudioRecord is built.
                if (audioCapture.bufferSize == AudioRecord.ERROR_BAD_VALUE) {
                    if (audioCapture.isDebug.get()) {
                        Log.d("AudioCapture.class", "无效参数")
                    }
                    TrackerP.trackStepError(
                        "camera_video_failure",
                        "cameraVideo",
                        "",
                        "bufferSize error :" + audioCapture.bufferSize,
                        ""
                    )
                    return
                }

                if (audioCapture.isDebug.get()) {
                    Log.d(
                        "AudioCapture.class",
                        "bufferSize = ${audioCapture.bufferSize}byte"
                    )
                }

                // Create an instance of AudioRecord, used for audio data collection.
                audioCapture.audioRecord = AudioRecord(
                    MediaRecorder.AudioSource.MIC,
                    SAMPLING_RATE, CHANNEL_MASK, AudioFormat.ENCODING_PCM_16BIT,
                    audioCapture.bufferSize
                )

                // Recording starts before the capture thread so the runnable reads from an active
                // source; isStopped is cleared first for the same reason.
                audioCapture.audioRecord.startRecording()
                audioCapture.isStopped.set(false)

                // 开启音频编码
                audioCapture.captureThread = Thread(audioCapture.RecordRunnable(null))
                audioCapture.captureThread.start()
                // isRecording is what the stop path checks before it tears down the microphone.
                audioCapture.isRecording.set(true)

                MPLogger.debug("AudioCapture.class", "音频录制开启...")
            }
        }

    }

    /**
     * The value is stored in rotation and reaches VideoEncodeRender when the next recording
     * starts.
     */
    override fun setLensFacing(lensFacing: Int) {
        this.rotation = lensFacing
    }

    /**
     * Binding views here is what lets attachFragment do anything; it expects the fragment's view
     * to exist already, because requireView throws otherwise.
     */
    override fun detachFragment(fragment: Fragment) {
        // These views must be bound before attachFragment can start or stop a recording.
        previewContainer = fragment.requireView().findViewById(R.id.include_watermark_default)
        cameraSurfaceView = fragment.requireView().findViewById(R.id.preview_camera)
    }

    /**
     * Each read builds a new ImageCapture as a side effect and stores it, so useCase returns the
     * instance from the latest read; read preview before useCase.
     */
    override val preview: Preview? get() {
        val imbuilder: ImageCapture.Builder = ImageCapture.Builder()
        // Both options use OPTIONAL priority with a 1920x2560 target, a 3:4 portrait size.
        imbuilder.mutableConfig.insertOption(ImageCaptureConfig.OPTION_IMAGE_CAPTURE_MODE, Config.OptionPriority.OPTIONAL, 0)
        imbuilder.mutableConfig.insertOption(ImageOutputConfig.OPTION_TARGET_RESOLUTION, Config.OptionPriority.OPTIONAL, Size(1920, 2560))
        imbuilder.setTargetRotation(0)
        imageCapture = imbuilder.build()

        // The !! throws if countLive has no value yet; the value replaces any rotation set through
        // setLensFacing.
        rotation = cameraViewModel.countLive.value!!

        val builder: Preview.Builder = Preview.Builder()
        builder.setTargetRotation(0)
        builder.mutableConfig.insertOption(ImageOutputConfig.OPTION_TARGET_RESOLUTION, Config.OptionPriority.OPTIONAL, Size(1920, 2560))
        return builder.build()
    }

    /**
     * Stays null until the preview getter has been read once.
     */
    override val useCase: UseCase? get() {
        return imageCapture
    }

    /**
     * Clearing the views makes attachFragment a no-op until detachFragment binds them again.
     */
    override fun releaseFragment(fragment: Fragment) {
        previewContainer = null
        cameraSurfaceView = null
    }

    companion object {
        /**
         * Shared by the encoder setup and AudioRecord so the encoded audio format matches the
         * captured PCM.
         */
        private const val SAMPLING_RATE = 44100
        // 声道数量
        private const val CHANNEL_COUNT = 2
        // 录音声道配置（双声道）
        private const val CHANNEL_MASK = 12
        // 每个采样点的比特数即量化等级
        private const val BIT_AUDIO = 16
        private val FILENAME_FORMAT: String = "yyyy-MM-dd-HH-mm-ss-SSS"
    }

    /**
     * Gives 0 when the resolver returns no stream; a failure while closing is only logged, while a
     * failure in openInputStream propagates to the caller.
     */
    @Throws(IOException::class)
    fun getFileSize(mediaUri: Uri): Int {
        var size = 0
        val contentResolver = IBApplication.instance.contentResolver
        val inputStream: InputStream? = contentResolver.openInputStream(mediaUri)
        if (inputStream != null) {
            // available() gives the bytes readable without blocking, returned as an Int.
            size = inputStream.available()
        }
        try {
            inputStream?.close()
        } catch (e: Exception) {
            MPLogger.debug(tag, "error: " + e.localizedMessage)
        }
        return size
    }


    /**
     * Called from the muxer callback under the lock; it updates the latest-media URI first, so the
     * thumbnail changes even if the database insert fails later.
     */
    fun saveVideo2DB(fragment: Fragment, videoName: String) {
        MPLogger.info(tag, "onVideoSaved: " + videoUri.toString())
        videoUri?.let {
            cameraBottomViewModel.updateLatestUri(it, MediaStoreModel.VIDEO_TYPE)
        }

        // Failures inside this block, such as a non-numeric URI id in parseId or a member id that
        // toLong cannot parse, are logged and tracked in onFailure instead of escaping.
        runCatching {
            val memberBean = IBAccount.getInstance().user?.member

            val orgBean = IBAccount.getInstance().user?.organization
            videoUri?.let { mediaUri ->
                val memBean = IBAccount.getInstance().user?.member
                // A member for whom isHerma() is false goes to the private IBMediaDbBean table;
                // every other case, including no signed-in member, takes the public branch.
                if (memBean != null && !memBean.isHerma()) {
                    // 更新私有空间数据
                    val bean = IBMediaDbBean().apply {
                        mediaId = ContentUris.parseId(mediaUri)
                        contentUri = mediaUri.toString()
                        createTime = TimeService.instance.currentTime()
                        fileName = videoName
                        mediaType = 1    // 视频
                        uId = memberBean?.getMemberId()?.toLong()
                        userName = memberBean?.getMemberName() ?: ""
                        orgId = orgBean?.getOrgId()
                        orgName = orgBean?.getOrgName()
                        projectId = watermarkViewModel.checkedProject.value?.projectId
                        projectName = watermarkViewModel.checkedProject.value?.projectName
                        gpsLongitude = watermarkViewModel.gps?.lng
                        gpsAltitude = watermarkViewModel.gps?.altitude
                        gpsLatitude = watermarkViewModel.gps?.lat
                        location = watermarkViewModel.locationText.value ?: ""
                        // Once releaseFragment has cleared the surface view, the size falls back
                        // to VideoManager.defaultResolution.
                        imageWidth = (
                            cameraSurfaceView?.width
                                ?: VideoManager.defaultResolution.first
                        )
                        imageHeight = (
                            cameraSurfaceView?.height
                                ?: VideoManager.defaultResolution.second
                        )
                        uploadStatus = 0
                        fileSize = getFileSize(mediaUri)

                        // The custom content is stored as a one-element JSON array; a value of abc
                        // becomes ["abc"], and a null value becomes the string "null" inside the
                        // array.
                        val ct = watermarkViewModel.customContent.value
                        val list = ArrayList<String>()
                        list.add("$ct")
                        ext = JSON.toJSONString(list)
                    }

                    val dbHelper = StorageOperate.getDatabaseHelper()
                    // The helper is closed in finally whether the insert succeeds or throws; a
                    // thrown exception is reported and turned into a null result.
                    val result: IBMediaDbBean? = try {
                        dbHelper.getDao(IBMediaDbBean::class.java).createIfNotExists(bean)
                    } catch (e: Exception) {
                        DBExceptionReportUtil.reportException(e)
                        null
                    } finally {
                        dbHelper.close()
                    }

                    if (result == null) {
                        TrackerP.trackStepError(
                            "camera_video_failure",
                            "cameraVideo",
                            "",
                            "DBOperate.create result is null",
                            "saveVideo2DB failed"
                        )
                    } else {
                        // mediaType is 1 here, so the tracked type is "2".
                        TrackerP.trackCustomPairs(
                            "resource_saved",
                            "identifier" to "${mediaUri}",
                            "type" to if (bean.mediaType == 0) "1" else "2"
                        )
                        // Upload starts only after the row exists, so the provider can find it.
                        notifyUploadProvider()
                    }
                    MPLogger.debug(tag, "insert album database result : ${result != null}")
                } else {
                    val bean = IBPublicMediaDbBean()
                    bean.mediaId = ContentUris.parseId(mediaUri)
                    bean.contentUri = mediaUri.toString()
                    bean.createTime = TimeService.instance.currentTime()
                    bean.fileName = videoName
                    bean.mediaType = 1
                    bean.userId = memberBean?.getMemberId()
                    bean.userName = memberBean?.getMemberName()
                    bean.gpsLatitude = watermarkViewModel.gps?.lat
                    bean.gpsAltitude = watermarkViewModel.gps?.altitude
                    bean.location = watermarkViewModel.locationText.value ?: ""
                    bean.groupId = watermarkViewModel.publicTeam?.id
                    bean.groupName = watermarkViewModel.publicTeam?.name
                    bean.width = cameraSurfaceView?.width ?: VideoManager.defaultResolution.first
                    bean.height = cameraSurfaceView?.height ?: VideoManager.defaultResolution.second

                    val ct = watermarkViewModel.customContent.value
                    val list = ArrayList<String>()
                    list.add("$ct")
                    bean.watermark = JSON.toJSONString(list)
                    bean.fileSize = getFileSize(mediaUri)
                    bean.gpsLongitude = watermarkViewModel.gps?.lng
                    bean.uploadStatus = 0
                    // With no context attached the public row is never written; otherwise the
                    // insert happens inside the duration callback, once the duration is known.
                    fragment.context?.let {
                        // The callback gives milliseconds and the bean stores whole seconds, so
                        // 12500 becomes 12.
                        getVideoDurationLong(it, mediaUri) { l: Long ->
                            bean.videoDuration = l / 1000

                            val dbHelper = StorageOperate.getDatabaseHelper()
                            val result: IBPublicMediaDbBean? = try {
                                dbHelper.getDao(IBPublicMediaDbBean::class.java)
                                    .createIfNotExists(bean)
                            } catch (e: Exception) {
                                DBExceptionReportUtil.reportException(e)
                                null
                            } finally {
                                dbHelper.close()
                            }

                            // Same reporting as the private branch: a null result is tracked as a
                            // failure, and success is tracked and starts upload.
                            if (result == null) {
                                TrackerP.trackStepError(
                                    "camera_video_failure",
                                    "cameraVideo",
                                    "",
                                    "DBOperate.create result is null",
                                    "saveVideo2DB failed"
                                )
                            } else {
                                TrackerP.trackCustomPairs(
                                    "resource_saved",
                                    "identifier" to "${mediaUri}",
                                    "type" to if (bean.mediaType == 0) "1" else "2"
                                )
                                notifyUploadProvider()
                            }
                        }
                    }
                }
            }
        }.onFailure {
            MPLogger.error(tag, "error : " + it.localizedMessage, null)
            val errMsg = it.localizedMessage
            TrackerP.trackStepError(
                "camera_video_failure",
                "cameraVideo",
                "",
                errMsg,
                "saveVideo2DB failed"
            )
        }
    }

    /**
     * Looks up the upload provider by the fixed key UploadImageProvider and calls its start
     * method; it does nothing when the provider map or that entry is missing.
     */
    fun notifyUploadProvider() {
        var providerInterface: IBProviderInterface? = null
        val providers = IBProviderManager.providers
        if (providers == null) {
            MPLogger.debug("IBUtil", "providerMap is null")
        } else {
            providerInterface =
                providers["UploadImageProvider"]
        }
        providerInterface?.callMethod("start", null)
    }
}
