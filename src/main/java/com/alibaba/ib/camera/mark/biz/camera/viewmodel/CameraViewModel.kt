/*
 * Holds the camera screen's state as LiveData for the UI: zoom presets and the selected zoom slot,
 * shot count, wide-angle flags, feature toggles and a mode value. initCamera asks CameraX for the
 * ProcessCameraProvider and hands the future to CameraProviderLoader, whose listener runs on the
 * main executor once the provider is ready. updateZoomInfo takes a bound camera's CameraInfo,
 * reads its zoom ratios, chooses presets from zoomLevelMap and publishes their count and an index.
 * updateMode and setProgressText can be called from any thread.
 */
package com.alibaba.ib.camera.mark.biz.camera.viewmodel

import android.annotation.SuppressLint
import android.content.Context
import android.os.Looper
import androidx.camera.core.CameraInfo
import androidx.camera.core.CameraSelector
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.core.content.ContextCompat
import androidx.lifecycle.MutableLiveData
import app.camera.setup.CameraProviderLoader
import com.alibaba.ib.camera.mark.core.uikit.base.BaseViewModel
import com.alibaba.ib.camera.mark.core.util.toast.ShowToast
import com.alibaba.ib.camera.mark.core.util.tracker.TrackerP
import com.google.common.util.concurrent.ListenableFuture
import com.mpaas.mas.adapter.api.MPLogger
import androidx.arch.core.executor.ArchTaskExecutor
import java.util.concurrent.Executor

class CameraViewModel : BaseViewModel() {
    @SuppressLint("RestrictedApi")
    val executor: Executor = ArchTaskExecutor.getIOThreadExecutor()

    val modeLive = MutableLiveData<Int>(1073741824)
    val indexLive = MutableLiveData<Int>(0)
    val progressTextLive = MutableLiveData<String>("")

    //负责更新底部缩放栏
    val zoomCountLive = MutableLiveData<Int>(0)
    val zoomIndexLive = MutableLiveData<Int>(0)

    //拍摄次数或拍摄时长
    val countLive = MutableLiveData<Int>(-1)
    val stateLive = MutableLiveData<Int>(0)
    val previousCountLive = MutableLiveData<Int>(-1)

    //超广角可用
    val ultraWideEnabled = MutableLiveData<Boolean>(false)

    val superUltraWideEnabled = MutableLiveData<Boolean>(false)

    var cameraSelector: CameraSelector = CameraSelector.DEFAULT_BACK_CAMERA

    //当前是否后置镜头
    var isBackCamera = true

    //是否由拍摄页(IBCaptureActivity)打开，此时不显示相册
    val isCaptureActivity = MutableLiveData<Boolean>()

    var useSavedZoom = true

    //是否启用HDR功能
    val hdrEnabled = MutableLiveData<Boolean>(false)
    //是否启用视频防抖功能
    val stabilizationEnabled = MutableLiveData<Boolean>(true)
    //是否启用九宫格功能
    val gridEnabled = MutableLiveData<Boolean>(false)

    var zoomRatio = 1f

    @JvmField
    var zoomIndex = 0
    /**
     * May hold the very list stored in zoomLevelMap, so changes made by updateZoomInfo also change
     * that map entry.
     */
    var zoomLevels: ArrayList<Double>? = arrayListOf()

    var needsZoomReset = false
    /**
     * When useSavedZoom is true, updateZoomInfo uses the second element as minZoom in place of the
     * device minimum.
     */
    var pendingZoom: Pair<String, Float>? = null
    var maxZoom = 0f
    var minZoom = 0f
    var zoomStep = 0f

    // 最大缩放倍数对应的缩放档位
    val zoomLevelMap = hashMapOf(
        2f to arrayListOf(1.0, 2.0),
        3f to arrayListOf(1.0, 2.0, 3.0),
        4f to arrayListOf(1.0, 2.0, 3.0, 4.0),
        5f to arrayListOf(1.0, 2.0, 3.0, 5.0),
        5f to arrayListOf(1.0, 2.0, 3.0, 5.0),
        6f to arrayListOf(1.0, 3.0, 5.0, 6.0),
        7f to arrayListOf(1.0, 3.0, 5.0, 7.0),
        8f to arrayListOf(1.0, 3.0, 5.0, 8.0),
        9f to arrayListOf(1.0, 3.0, 5.0, 9.0),
        10f to arrayListOf(1.0, 3.0, 5.0, 10.0),
        15f to arrayListOf(1.0, 5.0, 10.0, 15.0)
    )

    /**
     * Picks the video or photo event and page codes, and falls back to defaultMsg when the
     * throwable's message is null or empty.
     */
    fun trackInitFailure(isVideo: Boolean, defaultMsg: String, e: Throwable) {
        val eventCode = if (isVideo) "camera_video_failure" else "camera_takephoto_failure"
        val pageCode = if (isVideo) "videoInit" else "cameraInit"
        val es = if (e.message.isNullOrEmpty()) defaultMsg else e.message!!
        TrackerP.trackStepError(eventCode, pageCode, "", es)
    }

    fun setZoomIndex(index: Int) {
        zoomIndexLive.value = index
    }

    /**
     * Does nothing when the info, its zoom state or that state's current value is null.
     */
    fun updateZoomInfo(info: CameraInfo?) {
        info?.zoomState?.value?.let {
            maxZoom = it.maxZoomRatio
            // The lookup matches the exact max ratio, so a device reporting 6.5 finds no entry and
            // gets [1.0, 2.0, 6.5].
            zoomLevels = zoomLevelMap[maxZoom]
            if (zoomLevels == null) {
                zoomLevels = arrayListOf(1.0, 2.0, maxZoom.toDouble())
            }
            minZoom =
                if (pendingZoom != null && useSavedZoom) pendingZoom!!.second else it.minZoomRatio

            zoomLevels?.let { levels ->
                if (minZoom < 1.0) {
                    // A 0.5 slot is prepended only if the list still starts at 1.0; because the
                    // list can be the map's own, a second call sees 0.5 first and skips it. For
                    // max 5 the list becomes [0.5, 1, 2, 3, 5], the count is 5 and the index is 4.
                    if (levels[0].toDouble() == 1.0) {
                        levels.add(0, 0.5)
                        setZoomIndex(levels.size - 1)
                    }
                    zoomCountLive.value = levels.size
                    // One-shot flag: it is cleared here, and the index is moved to the last slot.
                    if (needsZoomReset) {
                        needsZoomReset = false
                        setZoomIndex(levels.size - 1)
                    }
                } else {
                    zoomCountLive.value = levels.size
                    setZoomIndex(levels.size)
                }
            }

            MPLogger.error(
                "===CameraVM",
                "maxZoom $maxZoom    minZoom $minZoom",
                null
            )
            // Splits the zoom range into 100 steps; min 0.5 and max 10 give a step of 0.095.
            zoomStep = (maxZoom - minZoom) / 100
        }
    }

    /**
     * For source 1 and target 1.9 the factor is 1.9, so ultraWideEnabled is true and
     * superUltraWideEnabled is false.
     */
    fun updateWideAngleFlags(sourceZoom: Float, targetZoom: Float) {
        val factor = targetZoom / sourceZoom
        ultraWideEnabled.value = factor < 2
        superUltraWideEnabled.value = factor < 1.8
    }

    fun setProgressText(prograss: String) {
        // postValue lets background threads call this; the main thread applies the value later.
        progressTextLive.postValue(prograss)
    }

    fun initCamera(
        context: Context,
        isOpenSuperWideAngle: Boolean,
        isTakePhoto: Boolean,
        setupCameraFunc: ((cameraProvider: ProcessCameraProvider) -> Unit)?
    ) {
        try {
            // getInstance returns a future; the loader runs on the main thread once the future
            // completes.
            val listen: ListenableFuture<ProcessCameraProvider> = ProcessCameraProvider.getInstance(context)
            val listener = CameraProviderLoader(
                this,
                listen,
                isOpenSuperWideAngle,
                isTakePhoto,
                context,
                setupCameraFunc
            )
            ContextCompat.getMainExecutor(context).let {
                listen.addListener(listener, it)
            }
        } catch (e: Exception) {
            ShowToast.show("相机初始化失败，请退出页面后重试！")
            e.printStackTrace()
            trackInitFailure(isOpenSuperWideAngle, "initCameraCasesFailed", e)
        }
    }

    fun updateMode(process: (Int) -> Int) {
        // Does nothing while modeLive holds null; off the main thread the result is posted, so an
        // immediate read may still return the old mode.
        modeLive.value?.let { mode ->
            if (Looper.myLooper() == Looper.getMainLooper()) {
                modeLive.value = process(mode)
            } else {
                modeLive.postValue(process(mode))
            }
        }
    }

    /**
     * True when value is set or the lowest bit of flags is 1; hasFlag(false, 3) is true and
     * hasFlag(false, 2) is false.
     */
    fun hasFlag(value: Boolean, flags: Int) = value || (flags and 0x01) == 0x01
}
