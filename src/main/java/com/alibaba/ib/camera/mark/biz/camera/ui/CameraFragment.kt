/*
 * Runs a CameraX capture screen: it binds a preview and the current CaptureManager's use case to
 * the fragment's lifecycle, drives the vertical zoom slider and forwards taps from the data-bound
 * layout to the view models through the inner Event class. Six activity-scoped view models hold
 * the shared state, and observer classes registered in onCreateView react to their LiveData.
 * Runtime permissions go through PermissionsRequester objects built in initPermission, whose grant
 * callbacks open the camera, sync media or start locating. onViewCreated assigns captureManager,
 * and bindCameraCases, onPause and requestCapturePermission read it. openCamera stores the
 * provider that bindCameraCases and applyZoom later use.
 */
package com.alibaba.ib.camera.mark.biz.camera.ui

import android.annotation.SuppressLint
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.graphics.Typeface
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.RadioButton
import androidx.camera.core.Camera
import androidx.camera.core.CameraInfo
import androidx.camera.core.CameraSelector
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.Navigation.findNavController
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.alibaba.ib.camera.mark.IBApplication
import com.alibaba.ib.camera.mark.R
import com.alibaba.ib.camera.mark.biz.album.viewmodel.MediaDirViewModel
import com.alibaba.ib.camera.mark.biz.album.viewmodel.PreviewViewModel
import com.alibaba.ib.camera.mark.biz.camera.CameraActivity
import com.alibaba.ib.camera.mark.biz.camera.IBCaptureActivity
import com.alibaba.ib.camera.mark.biz.camera.repository.local.CameraStatusLocalDataSource
import com.alibaba.ib.camera.mark.biz.camera.ui.window.ChooseProjectWindow
import com.alibaba.ib.camera.mark.biz.camera.ui.window.EditCustomWindow
import com.alibaba.ib.camera.mark.biz.camera.ui.window.RefreshLocationWindow
import com.alibaba.ib.camera.mark.biz.camera.ui.window.WatermarkEditWindow
import com.alibaba.ib.camera.mark.biz.camera.ui.window.WatermarkSelectWindow
import com.alibaba.ib.camera.mark.biz.camera.util.CameraUtil
import com.alibaba.ib.camera.mark.biz.camera.viewmodel.CameraBottomViewModel
import com.alibaba.ib.camera.mark.biz.camera.viewmodel.CameraTopViewModel
import com.alibaba.ib.camera.mark.biz.camera.viewmodel.CameraViewModel
import com.alibaba.ib.camera.mark.biz.camera.viewmodel.WatermarkViewModel
import com.alibaba.ib.camera.mark.biz.worktable.WorkbenchSubject
import com.alibaba.ib.camera.mark.biz.worktable.WorkbenchUpdateListener
import com.alibaba.ib.camera.mark.core.model.CLIENTTYPE
import com.alibaba.ib.camera.mark.core.model.IBAccount
import com.alibaba.ib.camera.mark.core.model.entity.ChooseMediaModel
import com.alibaba.ib.camera.mark.core.model.entity.FilterModel
import com.alibaba.ib.camera.mark.core.model.repo.BeaconRepo
import com.alibaba.ib.camera.mark.core.model.repo.fetchBeaconList
import com.alibaba.ib.camera.mark.core.model.repo.localdata.CameraStatus
import com.alibaba.ib.camera.mark.core.network.entity.BeaconParcel
import com.alibaba.ib.camera.mark.core.network.entity.OfflineAppModel
import com.alibaba.ib.camera.mark.core.service.beacon.BeaconManager
import com.alibaba.ib.camera.mark.core.service.capture.CaptureManager
import com.alibaba.ib.camera.mark.core.service.capture.PhotoManager
import com.alibaba.ib.camera.mark.core.service.capture.WatermarkVideoManager
import com.alibaba.ib.camera.mark.core.service.other.OrientationManager
import com.alibaba.ib.camera.mark.core.service.permission.LocationPermission
import com.alibaba.ib.camera.mark.core.service.permission.PermissionsRequester
import com.alibaba.ib.camera.mark.core.service.router.IBRouter
import com.alibaba.ib.camera.mark.core.uikit.base.BaseFragment
import com.alibaba.ib.camera.mark.core.uikit.widget.customview.VerticalHandler
import com.alibaba.ib.camera.mark.core.uikit.widget.surface.CameraSurfaceView
import com.alibaba.ib.camera.mark.core.uikit.widget.surface.PreviewGestureListener
import com.alibaba.ib.camera.mark.core.util.dinamicx.DinamicXUtil
import com.alibaba.ib.camera.mark.core.util.permission.PermissionsUtil
import com.alibaba.ib.camera.mark.core.util.toast.ShowToast
import com.alibaba.ib.camera.mark.core.util.tracker.TrackerP
import com.alibaba.ib.camera.mark.databinding.FragmentCameraBinding
import com.mpaas.mas.adapter.api.MPLogger
import com.mpaas.nebula.adapter.api.MPNebula
import com.taobao.android.dinamicx.DinamicXEngine
import common.utils.ViewBindingAdapters
import com.alibaba.ib.camera.mark.core.util.media.MediaFile
import java.lang.ref.SoftReference
import java.lang.ref.WeakReference
import java.math.BigDecimal
import java.math.RoundingMode
import java.text.DecimalFormat
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.camera.observer.BooleanRefreshObserver
import app.camera.observer.CameraBottomStateObserver
import app.camera.observer.CameraModeObserver
import app.camera.observer.CameraTabObserver
import app.camera.observer.CameraTopRefresher
import app.camera.observer.CameraValueObserver
import app.camera.observer.CaptureTypeObserver
import app.camera.observer.FilterListObserver
import app.camera.observer.FilterSelectObserver
import app.camera.observer.FlashModeObserver
import app.camera.observer.LayoutRefreshObserver
import app.camera.observer.ListLayoutObserver
import app.camera.observer.ListObserver
import app.camera.observer.OfflineAppObserver
import app.camera.observer.OrientationLockObserver
import app.camera.observer.PopupDismissListener
import app.camera.observer.PreviewRatioObserver
import app.camera.observer.ProgressObserver
import app.camera.observer.ProjectObserver
import app.camera.observer.ProjectSwitchObserver
import app.camera.observer.TemplateObserver
import app.camera.observer.ThumbPositionObserver
import app.camera.observer.TicksObserver
import app.camera.observer.TopViewModelObserver
import app.camera.observer.UriObserver
import app.camera.observer.UserListObserver
import app.camera.observer.WatermarkObserver
import app.camera.observer.WatermarkTextObserver

/**
 * The lifecycle callbacks run in this order: onCreate registers the broadcast receiver,
 * onCreateView wires the binding and observers and builds the permission requesters, and
 * onViewCreated assigns captureManager. onStart asks for missing permissions, and onResume opens
 * the camera when CAMERA is already granted. onPause unbinds every use case, and onDestroy
 * unregisters the receiver and the workbench listener.
 */
class CameraFragment : BaseFragment() {
    
    /**
     * This applies cameraViewModel.zoomRatio. On the back camera it may rebind to the default or the
     * wide-angle lens across the 1x line, and a null captureMode there returns before anything
     * changes. The ratio is then clamped, formatted for the label and handed to
     * camera?.cameraControl?.setZoomRatio().
     */
    fun applyZoom(fragment: CameraFragment) {
        // Both branches start from cameraViewModel.zoomRatio. Only the back camera can switch
        // lenses; the front camera goes straight to clamping.
        var zoom: Float
        if (fragment.cameraViewModel.isBackCamera) {
            zoom = fragment.cameraViewModel.zoomRatio
            val mode = fragment.cameraViewModel.modeLive.value ?: return
            // Reaching 1.0 or more while a non-default back selector is bound moves back to
            // DEFAULT_BACK_CAMERA. If bit 0 of modeLive is set, the switch is refused instead, the
            // ratio is pinned and the method returns without rebinding.
            if (zoom >= 1.0 && fragment.cameraViewModel.cameraSelector != CameraSelector.DEFAULT_BACK_CAMERA) {
                if ((mode and 1) == 1) {
                    ShowToast.show("\u5f55\u5236\u4e2d\uff0c\u4e0d\u652f\u6301\u5207\u6362\u81f3\u666e\u901a\u6a21\u5f0f")
                    // Label, camera ratio and slider position are all set to 1.0, so the three
                    // agree after the refusal.
                    fragment.cameraViewModel.setProgressText("1x")
                    fragment.camera?.cameraControl?.setZoomRatio(1.0f)
                    fragment.updateZoomProgress(1.0f)
                    return
                } else {
                    fragment.cameraViewModel.cameraSelector = CameraSelector.DEFAULT_BACK_CAMERA
                    fragment.bindCameraCases()
                }
            } else if (zoom < 1.0 && fragment.cameraViewModel.cameraSelector == CameraSelector.DEFAULT_BACK_CAMERA) {
                if ((mode and 1) == 1) {
                    ShowToast.show("\u5f55\u5236\u4e2d\uff0c\u4e0d\u652f\u6301\u5207\u6362\u81f3\u5e7f\u89d2\u6a21\u5f0f")
                    fragment.cameraViewModel.setProgressText("0.9x")
                    fragment.camera?.cameraControl?.setZoomRatio(0.9f)
                    fragment.updateZoomProgress(0.9f)
                    return
                }
                val processCameraProvider = fragment.cameraProvider
                // Rebinding needs both a provider, which openCamera sets, and a non-null
                // pendingZoom. If either is missing, the default selector stays and only the
                // clamped ratio below is applied. When selectWideAngleCamera returns null, the old
                // selector is kept but bindCameraCases still runs.
                if (processCameraProvider != null && fragment.cameraViewModel.pendingZoom != null) {
                    val cameraId = fragment.cameraViewModel.pendingZoom?.first ?: ""
                    CameraUtil.selectWideAngleCamera(processCameraProvider, cameraId)?.let {
                        fragment.cameraViewModel.cameraSelector = it
                    }
                    fragment.bindCameraCases()
                }
            }
        } else {
            zoom = fragment.cameraViewModel.zoomRatio
        }
        // Clamps into the range from minZoom to maxZoom. For example, with minZoom 0.6 and maxZoom
        // 10, a request of 12.3 becomes 10 and 0.4 becomes 0.6.
        zoom = if (zoom > fragment.cameraViewModel.maxZoom) fragment.cameraViewModel.maxZoom
        else if (zoom < fragment.cameraViewModel.minZoom) fragment.cameraViewModel.minZoom
        else zoom
        // The label keeps at most one decimal, rounds toward negative infinity and uses no
        // grouping separators, so 2.57 shows as "2.5x" and 1.0 as "1x". The decimal separator
        // follows the default locale.
        val df = DecimalFormat()
        df.maximumFractionDigits = 1
        df.groupingSize = 0
        df.roundingMode = RoundingMode.FLOOR
        val str = df.format(zoom)
        fragment.cameraViewModel.setProgressText("${str}x")
        // The label above always shows the clamped value. The ratio handed to CameraX is offset by
        // minZoom only below 1.0; at 1.0 and above it is the clamped value unchanged.
        if (zoom < 1.0f) {
            fragment.camera?.cameraControl?.setZoomRatio(zoom + fragment.cameraViewModel.minZoom)
        } else {
            fragment.camera?.cameraControl?.setZoomRatio(zoom)
        }
    }
    
    companion object {
        const val defaultIndex = 0
    }
    
    /**
     * activityViewModels gives every fragment of the same activity the same instance, so the
     * windows and observers built with this fragment see one shared state. NewInstanceFactory
     * builds each view model through its no-argument constructor.
     */
    val cameraViewModel: CameraViewModel by activityViewModels {
        ViewModelProvider.NewInstanceFactory()
    }
    
    val cameraTopViewModel: CameraTopViewModel by activityViewModels {
        ViewModelProvider.NewInstanceFactory()
    }
    
    val cameraBottomViewModel: CameraBottomViewModel by activityViewModels {
        ViewModelProvider.NewInstanceFactory()
    }
    
    val watermarkViewModel: WatermarkViewModel by activityViewModels {
        ViewModelProvider.NewInstanceFactory()
    }
    
    val mediaDirViewModel: MediaDirViewModel by activityViewModels {
        ViewModelProvider.NewInstanceFactory()
    }
    
    val previewViewModel: PreviewViewModel by activityViewModels {
        ViewModelProvider.NewInstanceFactory()
    }
    
    /**
     * Taken from DinamicXUtil for the "camera"/"homepage" pair in onCreate and again in
     * onCreateView. Only the onCreate result is handed to watermarkViewModel.engine.
     */
    var dinamicXEngine: DinamicXEngine? = null
    
    /**
     * Lazy, but initWindowClick reads its binding inside onCreateView, so it exists from view
     * creation on.
     */
    val watermarkEditWindow: WatermarkEditWindow by lazy {
        WatermarkEditWindow(this)
    }
    
    /**
     * Rebuilt on every template-choose route in onRouter from the current watermarkModels and
     * industryModels, so each opening reflects the lists at the time of the tap.
     */
    var watermarkSelectWindow: WatermarkSelectWindow? = null
    
    /**
     * The three lazy windows below are created on their first show. Each calls
     * onWatermarkEditClick when dismissed, as wired in initWindowClick.
     */
    private val chooseProjectWindow: ChooseProjectWindow by lazy {
        ChooseProjectWindow(this)
    }
    
    private val refreshLocationWindow: RefreshLocationWindow by lazy {
        RefreshLocationWindow(this)
    }
    
    private val editCustomWindow: EditCustomWindow by lazy {
        EditCustomWindow(this)
    }
    
    // 拍照实现类
    private val photoManager: PhotoManager by lazy {
        // Built once and reused: openCamera switches captureManager back to this same instance
        // every time the provider arrives.
        PhotoManager(cameraViewModel, cameraTopViewModel, cameraBottomViewModel, watermarkViewModel)
    }
    
    // 摄像实现类
    val videoManager: WatermarkVideoManager by lazy {
        WatermarkVideoManager(cameraViewModel, cameraBottomViewModel, watermarkViewModel)
    }
    
    // 拍照或摄像实现类
    lateinit var captureManager: CaptureManager
    
    /**
     * The binding, cameraBottomViewModel.eventListener and watermarkViewModel.eventRef all hold
     * this one instance. The two view models hold it through WeakReference, so they do not keep it
     * reachable on their own.
     */
    val event: Event by lazy {
        Event()
    }
    
    /**
     * Null until the initCamera callback in openCamera fires. While it is null, bindCameraCases
     * returns at once and applyZoom skips the wide-angle rebind.
     */
    var cameraProvider: ProcessCameraProvider? = null
    
    /**
     * Replaced by every successful bindCameraCases. Zoom calls go through camera?.cameraControl,
     * so they are dropped while nothing is bound.
     */
    var camera: Camera? = null
    
    /**
     * Both slider callbacks do nothing until this and its zoomState value are non-null, which only
     * happens after a successful bind.
     */
    var cameraInfo: CameraInfo? = null
    
    // 设备方向管理
    var orientationManager: OrientationManager? = null
    /**
     * rootLayout and contentLayout come from the binding in onCreateView. constraintLayout is the
     * bottom container that renderBottomView redraws.
     */
    var rootLayout: ConstraintLayout? = null
    // 水印容器
    var contentLayout: ConstraintLayout? = null
    var constraintLayout: ConstraintLayout? = null
    
    /**
     * Click target for the layout through binding.event. Every handler reads and writes the
     * fragment's shared view models directly, so there is no separate state here besides the
     * selected app button.
     */
    inner class Event {
        @JvmField val fragment = this@CameraFragment
        
        /**
         * The last app radio button, kept so onAppSwitch can set it back to normal weight before
         * styling the new one.
         */
        var selectedAppButton: RadioButton? = null
        
        /**
         * A SoftReference may be cleared by the garbage collector under memory pressure, so get()
         * can return null.
         */
        val previewGestureListener: SoftReference<PreviewGestureListener> =
            SoftReference<PreviewGestureListener>(CameraPreviewGestureListener(this@CameraFragment))
        
        // 选择项目
        fun onTeamListClick() {
            TrackerP.trackCustomPairs("team_list_click")
            cameraTopViewModel.togglePanel()
        }
        
        // 选择APP
        fun onAppSwitch(index: Int, view: View) {
            // The app list comes from the account's current project. A null or empty list, or an
            // index at or past its size, clears the bottom action with null instead of failing;
            // for example, with 2 apps, index 2 passes null.
            TrackerP.trackCustom("switch_app", hashMapOf("c2" to index.toString()))
            val list = IBAccount.getInstance().user?.member?.getCurrentProject()?.getCameraApps()
            if (!list.isNullOrEmpty() && index < list.size) {
                cameraBottomViewModel.initBottomAction(list[index].toOfflineAppModel())
            } else {
                cameraBottomViewModel.initBottomAction(null)
            }
            
            // When view is not a RadioButton, the previous button is still reset to normal weight
            // and selectedAppButton becomes null.
            val rb = view as? RadioButton
            selectedAppButton?.setTypeface(null, Typeface.NORMAL)
            // The new button turns bold only while superUltraWideEnabled is true. Otherwise every
            // button is left in normal weight.
            if (cameraViewModel.superUltraWideEnabled.value == true && rb != null) {
                rb.setTypeface(null, Typeface.BOLD)
            }
            selectedAppButton = rb
        }
        
        // 切换镜头
        fun onFlipCamera(flipView: View) {
            // Taps that isFastClick flags inside its 600 ms window are ignored, so a double tap
            // cannot flip and rebind twice.
            if (ViewBindingAdapters.isFastClick(flipView, 600L)) return
            cameraTopViewModel.collapsePanel()
            // The front selector goes to the back, and any other selector, including a wide-angle
            // back selector, goes to the front. isBackCamera is updated alongside it because
            // applyZoom branches on that flag rather than on the selector.
            cameraViewModel.cameraSelector =
                if (cameraViewModel.cameraSelector == CameraSelector.DEFAULT_FRONT_CAMERA) {
                    cameraViewModel.isBackCamera = true
                    CameraSelector.DEFAULT_BACK_CAMERA
                } else {
                    cameraViewModel.isBackCamera = false
                    CameraSelector.DEFAULT_FRONT_CAMERA
                }
            TrackerP.trackCustomPairs(
                "camera_flipcamera_click",
                "mode" to if (cameraViewModel.isBackCamera) "back" else "fornt"
            )
            // The surface view learns the new facing before the rebind. bindCameraCases then
            // attaches the preview to its surface provider again.
            val surfaceView = view?.findViewById<CameraSurfaceView>(R.id.preview_camera)
            surfaceView?.switchCamera(cameraViewModel.isBackCamera)
            bindCameraCases()
        }
        
        // 点击录制或拍摄照
        fun onAction(action: String, params: Any?) {
            // Only the three capture actions pass through a fast-click check, with a 2000 ms
            // window. A new View carrying the id view_action_mask2 is built just to be passed to
            // isFastClick.
            if ("takePicture" == action || "startRecording" == action || "stopRecording" == action) {
                val captureView = View(IBApplication.instance)
                captureView.id = R.id.view_action_mask2
                if (!ViewBindingAdapters.isFastClick(captureView, 2000L)) {
                    // Each accepted capture action first launches the write-storage request, whose
                    // last callback calls requestCapturePermission. That method checks CAMERA or
                    // RECORD_AUDIO before attaching the capture manager. takePicture changes no
                    // recording flag here.
                    writeStorageRequester.launch()
                    if ("startRecording" == action) { // 开始录制
                        // The recording flag is flipped and the bottom view re-rendered at once,
                        // without waiting for the permission result.
                        cameraBottomViewModel.recording = true
                        cameraBottomViewModel.renderBottomView(constraintLayout)
                    } else if ("stopRecording" == action) { // 结束录制
                        cameraBottomViewModel.recording = false
                        cameraBottomViewModel.renderBottomView(constraintLayout)
                    }
                }
            } else if ("web" == action && params != null) { // web操作
                // Only a JSONObject is handled; any other params type is logged and dropped.
                if (params !is JSONObject) {
                    MPLogger.debug("===CameraFragment", "action : $action params is not JSONObject")
                    return
                }
                // The "code" entry picks the route. issueList opens a URL or an app route,
                // addIssue and addRecord start the current app with the selected media and beacon
                // data, and any other code with a non-empty url starts that url with the same
                // bundle.
                if (params["code"] == "issueList") {
                    TrackerP.trackCustomPairs("camera_list_click", "appId" to
                            IBAccount.getInstance().user?.member?.getCurrentApp()?.toOfflineAppModel()?.offlineId.orEmpty(),
                        "path" to params["url"].toString()
                    )
                    val url = params["url"].toString()
                    // Strings starting with "http", which covers https too, open directly.
                    // Anything else becomes the ibRoute of the current app, identified by its
                    // offlineId.
                    if (url.startsWith("http")) {
                        MPNebula.startUrl(url)
                    } else {
                        val appId = IBAccount.getInstance().user?.member?.getCurrentApp()?.toOfflineAppModel()?.offlineId.orEmpty()
                        val bundle = Bundle()
                        bundle.putString("ibRoute", params["url"].toString())
                        MPNebula.startApp(appId, bundle)
                    }
                } else if (params["code"] == "addIssue" || params["code"] == "addRecord") {
                    // 新增问题点、新增实况记录
                    val appId = IBAccount.getInstance().user?.member?.getCurrentApp()?.toOfflineAppModel()?.offlineId.orEmpty()
                    val bundle = Bundle()
                    if (params["code"] == "addIssue") {
                        TrackerP.trackCustomPairs("camera_newquestion_click", "appId" to
                                IBAccount.getInstance().user?.member?.getCurrentApp()?.toOfflineAppModel()?.offlineId.orEmpty(),
                            "count" to cameraBottomViewModel.selectedMedia.size.toString())
                    } else {
                        TrackerP.trackCustomPairs("camera_newrecord_click", "appId" to
                                IBAccount.getInstance().user?.member?.getCurrentApp()?.toOfflineAppModel()?.offlineId.orEmpty(),
                            "count" to cameraBottomViewModel.selectedMedia.size.toString())
                    }
                    bundle.putString("ibRoute", params["url"].toString())
                    // Each selected media item is turned into a file path and serialised as a
                    // ChooseMediaModel JSON string, with that same path in all four url fields.
                    val medias = ArrayList<String>()
                    cameraBottomViewModel.selectedMedia.forEach {
                        val media = ChooseMediaModel()
                        val url = MediaFile.getPathFromUri(IBApplication.instance, it.contentUri)
                        media.accessUrl = url
                        media.signAccessUrl = url
                        media.thumbUrl = url
                        media.signThumbUrl = url
                        medias.add(JSON.toJSONString(media))
                    }
                    bundle.putStringArrayList("medias", medias)
                    
                    // 通知信标信息
                    val ext = BeaconParcel()
                    // The "ext" parcelable is added only when beaconDb is non-null. The beacon is
                    // round-tripped through JSON so formatBeaconLocation can read it as a
                    // JSONObject.
                    val beacon = watermarkViewModel.beaconDb
                    if (beacon != null) {
                        val jsonStr = JSON.toJSONString(beacon)
                        val location = watermarkViewModel.formatBeaconLocation(JSON.parseObject(jsonStr))
                        ext.beaconLat = beacon.beaconLat
                        ext.beaconLng = beacon.beaconLng
                        ext.blockId = beacon.blockId
                        ext.location = location
                        bundle.putParcelable("ext", ext)
                    }
                    MPNebula.startApp(appId, bundle)
                } else if (params["url"].toString().isNotEmpty()) {
                    // 其他事件
                    val url = params["url"].toString()
                    val bundle = Bundle()
                    bundle.putString("ibRoute", params["url"].toString())
                    val medias = ArrayList<String>()
                    // The same media conversion as the addIssue branch. The result differs from
                    // that branch only in using MPNebula.startUrl with the url itself instead of
                    // startApp with an appId.
                    cameraBottomViewModel.selectedMedia.forEach {
                        val media = ChooseMediaModel()
                        val mediaUrl = MediaFile.getPathFromUri(IBApplication.instance, it.contentUri)
                        media.accessUrl = mediaUrl
                        media.signAccessUrl = mediaUrl
                        media.thumbUrl = mediaUrl
                        media.signThumbUrl = mediaUrl
                        medias.add(JSON.toJSONString(media))
                    }
                    bundle.putStringArrayList("medias", medias)
    
                    // 通知信标信息
                    val ext = BeaconParcel()
                    val beacon = watermarkViewModel.beaconDb
                    if (beacon != null) {
                        val jsonStr = JSON.toJSONString(beacon)
                        val location = watermarkViewModel.formatBeaconLocation(JSON.parseObject(jsonStr))
                        ext.beaconLat = beacon.beaconLat
                        ext.beaconLng = beacon.beaconLng
                        ext.blockId = beacon.blockId
                        ext.location = location
                        bundle.putParcelable("ext", ext)
                    }
                    MPNebula.startUrl(url, bundle)
                }
            }
        }
    
        // 切换预览比例
        fun onRatioClick() {
            // Calls the observer's onChanged directly with true, so a tap takes the same path as
            // an observed change.
            PreviewRatioObserver(this@CameraFragment).onChanged(true)
        }

        // 点击定位
        fun onLocateClick() {
            TrackerP.trackCustomPairs("camera_locate_click")
            // Nothing happens while locationMode has no value yet.
            cameraTopViewModel.locationMode.value?.let {
                refreshLocation(it)
            }
        }
    
        // 切换定位模式：下一模式，请求该模式的权限并开始定位，再按该模式刷新（蓝牙模式拉取信标列表）
        fun onLocationClick() {
            // The mode is advanced first, so both requestBlePermission and onLocateClick act on
            // the new value.
            cameraTopViewModel.toggleLocationMode()
            requestBlePermission()
            onLocateClick()
        }
    
        @SuppressLint("RestrictedApi")
        fun requestBlePermission() {
            cameraTopViewModel.collapsePanel()
            val locationType = cameraTopViewModel.locationMode.value
            // Mode 2 needs the Bluetooth request only on Android 12 (API S) and later; older
            // versions start locating at once, as the request's grant callback does. Mode 1 goes
            // through the fine-location request. Any other mode starts locating without asking.
            if (locationType == 2) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    bleScanRequester.launch()
                } else {
                    cameraTopViewModel.startLocating()
                    RefreshLocationTask(this@CameraFragment).invokeSuspend()
                }
            } else if (cameraTopViewModel.locationMode.value == 1) {
                locationRequester.launch()
            } else {
                cameraTopViewModel.startLocating()
                RefreshLocationTask(this@CameraFragment).invokeSuspend()
            }
        }
    
        // 水印编辑
        fun onWatermarkEditClick() {
            // Ignored while modeLive is null or has bit 0 set. restoreWindowOnDismiss is set to
            // true here, and the window callbacks in initWindowClick set it to false before
            // switching windows.
            val mode = cameraViewModel.modeLive.value ?: return
            if ((mode and 1) == 1) return
            watermarkEditWindow.restoreWindowOnDismiss = true
            view?.run {
                watermarkEditWindow.showAtLocation(this, Gravity.BOTTOM, 0, 0)
            }
        }
    
        fun onSettingsClick(view: View) {
            TrackerP.trackCustomPairs("camera_settings_click")
            // Navigates through the activity's fragment_container_camera host with navigateSafe
            // and the default options.
            val controller = findNavController(requireActivity(), R.id.fragment_container_camera)
            ViewBindingAdapters.navigateSafe(
                controller,
                ActionOnlyNavDirections(R.id.action_camera_to_about),
                ViewBindingAdapters.defaultNavOptions()
            )
        }
    
        fun onRouter(string: String) {
            val buttonView = View(IBApplication.instance)
            buttonView.id = R.id.view_action_mask2
            // The template-choose address opens a fresh WatermarkSelectWindow with
            // PopupDismissListener as its dismiss listener, and mediaLoadable is posted false
            // before showing it. Every other string goes to IBRouter with no extras.
            if (string.startsWith("https://app.example/watermark/template/choose")) {
                TrackerP.trackCustomPairs("watermarktemplate_click")
                watermarkSelectWindow = WatermarkSelectWindow(this@CameraFragment, cameraBottomViewModel.watermarkModels, cameraBottomViewModel.industryModels)
                watermarkSelectWindow?.setOnDismissListener(PopupDismissListener(this@CameraFragment))
                cameraBottomViewModel.mediaLoadable.postValue(false)
                watermarkSelectWindow?.showAtLocation(requireView(), Gravity.BOTTOM, 0, 0)
            } else {
                IBRouter.route(requireActivity(), string, null)
            }
        }

    }
    
    /**
     * Assigned after onCreateView's setup block, even when that block failed, so it is non-null
     * once the view exists.
     */
    var binding: FragmentCameraBinding? = null
    
    /**
     * Kept so the same instance can be removed from WorkbenchSubject.listeners before a new one is
     * added, and again in onDestroy.
     */
    var workbenchListener: WorkbenchUpdateListener? = null
    
    /**
     * All requesters are lateinit and built by initPermission at the end of onCreateView, before
     * onStart and the Event handlers launch them.
     */
    lateinit var bleScanRequester: PermissionsRequester
    
    lateinit var cameraRequester: PermissionsRequester
    
    lateinit var cameraReadStorgeRequester: PermissionsRequester
    
    lateinit var locationRequester: PermissionsRequester
    
    lateinit var recordAudioRequester: PermissionsRequester
    
    lateinit var deviceStateRequester: PermissionsRequester
    
    lateinit var readStorageRequester: PermissionsRequester
    
    lateinit var writeStorageRequester: PermissionsRequester
    
    lateinit var phoneStateRequester: PermissionsRequester
    
    /**
     * Registered on the activity in onCreate for five actions and unregistered in onDestroy. The
     * album and question actions only set pending flags on cameraBottomViewModel, while the team
     * actions refetch the public team list right away.
     */
    val receiver = object : BroadcastReceiver() {
        @SuppressLint("RestrictedApi")
        override fun onReceive(context: Context, intent: Intent) {
            Log.i("===CameraFragment", intent.action.toString())
            when (intent.action) {
                "refresh_today_album" -> {
                    cameraBottomViewModel.pendingEditRefresh = true
                }
                "question_created" -> {
                    cameraBottomViewModel.pendingSelectionReset = true
                }
                "team_refresh", "team_created", "team_joined" -> {
                    cameraTopViewModel.fetchPublicTeamList()
                }
            }
        }
    }
    
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The whole setup is in runCatching, so an exception is only logged and the steps after it
        // in the block are skipped.
        kotlin.runCatching {
            val systemService = requireActivity().getSystemService(Context.WINDOW_SERVICE)
            if (systemService is WindowManager) {
                val height = systemService.defaultDisplay.height.toFloat()
                cameraViewModel.updateWideAngleFlags(systemService.defaultDisplay.width.toFloat(), height)
            }
            
            // Uses postValue, so CameraBottomStateObserver, registered later in onCreateView, sees
            // the value on a later main-thread pass.
            cameraViewModel.isCaptureActivity.postValue(requireActivity() is IBCaptureActivity)
    
            val filter = IntentFilter("question_created")
            filter.addAction("refresh_today_album")
            filter.addAction("team_refresh")
            filter.addAction("team_created")
            filter.addAction("team_joined")
            requireActivity().registerReceiver(receiver, filter)
    
            dinamicXEngine = DinamicXUtil.getEngine("camera", "homepage")
            watermarkViewModel.engine = dinamicXEngine
        }.onSuccess {
            MPLogger.debug("===CameraFragment", "onCreateSuccess")
        }.onFailure {
            MPLogger.debug("===CameraFragment", "onCreate ${it.localizedMessage}")
        }
    
    }
    
    @SuppressLint("WrongConstant")
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflation happens outside runCatching, so a layout error propagates. Errors while wiring
        // observers are only logged and leave the rest of the wiring undone.
        val binding: FragmentCameraBinding =
            DataBindingUtil.inflate(inflater, R.layout.fragment_camera, container, false)
        kotlin.runCatching {
            binding.lifecycleOwner = this@CameraFragment
            binding.cameraViewModel = cameraViewModel
            binding.cameraTopViewModel = cameraTopViewModel
            binding.cameraBottomViewModel = cameraBottomViewModel
            binding.watermarkViewModel = watermarkViewModel
            binding.event = event
            cameraBottomViewModel.eventListener = WeakReference(event)
            watermarkViewModel.eventRef = WeakReference(event)
            constraintLayout = binding.includeBottomContainer.rootLayout
            
            // Forces creation of watermarkEditWindow and its sibling windows' callbacks before any
            // click can reach them.
            initWindowClick()
    
            // segmentIndex has two observers, CameraTabObserver here and CameraModeObserver
            // further down, and ultraWideEnabled also has two. A single change therefore runs both
            // of them.
            cameraBottomViewModel.segmentIndex.observe(viewLifecycleOwner, CameraTabObserver(this))
    
            cameraViewModel.modeLive.observe(viewLifecycleOwner, TopViewModelObserver(this))
    
            cameraViewModel.superUltraWideEnabled.observe(viewLifecycleOwner, BooleanRefreshObserver(this))
    
            // 角度刷新observer
            cameraViewModel.ultraWideEnabled.observe(viewLifecycleOwner, LayoutRefreshObserver(this, binding))
    
            cameraTopViewModel.locationMode.observe(viewLifecycleOwner, CameraValueObserver(this))

            cameraViewModel.countLive.observe(viewLifecycleOwner, CaptureTypeObserver(this))
    
            cameraViewModel.previousCountLive.observe(viewLifecycleOwner, OrientationLockObserver(this))

            // 团队选择：刷新水印模板与行业列表
            cameraTopViewModel.selectedTeam.observe(viewLifecycleOwner, FilterSelectObserver(this))
            
            // isHerma selects between two setups. With it, the last team is restored, the team
            // list is fetched and observed, and a FilterAdapter is built. Without it, the team is
            // cleared and the location project, offline app, checked project, location text and
            // custom content are observed instead.
            if (IBAccount.getInstance().user?.member?.isHerma() == true) {
                // 上一次选择的团队
                cameraTopViewModel.onTeamSelected(IBAccount.getInstance().user?.member?.getCurrentTeam()?.toPublicTeamModel())
                // [拉团队]
                cameraTopViewModel.fetchPublicTeamList()
    
                // 监听用户列表
                cameraTopViewModel.publicTeamList.observe(
                    viewLifecycleOwner,
                    UserListObserver(this))
                
                cameraTopViewModel.filterAdapter = FilterAdapter(
                    mutableListOf<FilterModel>(),
                    FilterSelectAction(this)
                )
            } else {
                // 无团队：水印模板不按团队筛选
                cameraTopViewModel.onTeamSelected(null)

                // 定位到的最近项目
                watermarkViewModel.locationProject.observe(
                    viewLifecycleOwner,
                    ProjectSwitchObserver(this)
                )

                // 项目列表监听
                cameraBottomViewModel.offlineApp.observe(viewLifecycleOwner, OfflineAppObserver(this))
    
                watermarkViewModel.checkedProject.observe(viewLifecycleOwner, ProjectObserver(this))
    
                watermarkViewModel.locationText.observe(viewLifecycleOwner, WatermarkTextObserver(this))
    
                watermarkViewModel.customContent.observe(viewLifecycleOwner, WatermarkObserver(this))
            }
            
            cameraBottomViewModel.latestUri.observe(viewLifecycleOwner, UriObserver(this))
    
            cameraBottomViewModel.templateItem.observe(viewLifecycleOwner, TemplateObserver(this))
    
            cameraTopViewModel.flashMode.observe(viewLifecycleOwner, FlashModeObserver(this))
    
            // 相机模式observer
            cameraBottomViewModel.segmentIndex.observe(viewLifecycleOwner, CameraModeObserver(this))
            
            watermarkViewModel.ftlList.observe(viewLifecycleOwner, FilterListObserver(this))
    
            watermarkViewModel.industryList.observe(viewLifecycleOwner, ListObserver(this))
    
            cameraViewModel.ultraWideEnabled.observe(viewLifecycleOwner, CameraTopRefresher(this))
    
            // The label starts at 1x before the zoom index and tick observers are attached.
            cameraViewModel.setProgressText("1x")
            cameraViewModel.zoomIndexLive.observe(viewLifecycleOwner,
            
                ThumbPositionObserver(binding))
    
            // 刻度observer
            cameraViewModel.zoomCountLive.observe(viewLifecycleOwner,  TicksObserver(binding))
            
            // handlerProgress runs from 0 to 100 and is split into equal segments of
            // zoomLevelWidth. The width uses integer division, so 4 levels give 33.0. The first
            // segment whose end is at or past the progress is interpolated linearly between its
            // lower and upper level, and the last segment always ends at 100.
            binding.verticalHandler.setHandlerProgress(object : VerticalHandler.VerticalHandlerProgress {
                override fun onProgress(handlerProgress: Int) {
                    // Nothing happens before a bind reports a zoom state. With zoomLevels null the
                    // search is skipped and applyZoom reuses the previous zoomRatio.
                    cameraInfo?.zoomState?.value?.let {
                        val zoomLevelWidth = cameraViewModel.zoomLevels?.let { ls ->
                            100 / (ls.size - 1) * 1.0
                        } ?: 0.0
                        
                        val ls = cameraViewModel.zoomLevels
                        if (ls != null) {
                            for (index in ls.indices) {
                                var startProgress: Double = index * zoomLevelWidth
                                if (index + 1 == ls.size) startProgress = 100.0
                                val progress = handlerProgress.toDouble()
                                if (progress <= startProgress) {
                                    val upper = ls[index]
                                    val bottomPosition = index - 1
                                    val lower = ls[if (bottomPosition >= 0) bottomPosition else 0]
                                    // Example with levels 0.6, 1, 2, 5, 10: the width is 25.
                                    // Progress 60 stops at index 3 (end 75), with upper 5, lower 2
                                    // and bottomPosition 2, so the ratio is (60 - 50) * (3 / 25) +
                                    // 2 = 3.2. At progress 0, index 0 yields the lowest level.
                                    cameraViewModel.zoomRatio = BigDecimal.valueOf(
                                        (progress - bottomPosition * zoomLevelWidth) * ((upper - lower) / zoomLevelWidth))
                                        .add(BigDecimal(lower))
                                        .toFloat()
                                    break
                                }
                            }
                        }
    
                        applyZoom(this@CameraFragment)
                    }
    
                }
    
                // Sends one of two tracking events depending on bit 0x40000000 of modeLive.
                // Nothing is tracked while modeLive is null.
                override fun onFinish() {
                    cameraViewModel.modeLive.value?.let { mode ->
                        if ((mode and 0x40000000) == 0x40000000) {
                            TrackerP.trackCustomPairs("camera_photofocus_pan")
                        } else {
                            TrackerP.trackCustomPairs("camera_videofocus_pan")
                        }
                    }
                }
    
                // A tick tap sets zoomRatio to exactly that level. An index outside zoomLevels
                // leaves zoomRatio unchanged before applyZoom runs.
                override fun onClickIndex(index: Int) {
                    cameraInfo?.zoomState?.value?.let {
                        cameraViewModel.zoomLevels?.forEachIndexed { i, d ->
                            if (i == index) cameraViewModel.zoomRatio = d.toFloat()
                        }
                        applyZoom(this@CameraFragment)
                    }
                }
    
            })
    
            cameraViewModel.indexLive.observe(viewLifecycleOwner, ProgressObserver(binding))
    
            cameraBottomViewModel.todayMediaList.observe(viewLifecycleOwner, ListLayoutObserver(this, binding))
    
            cameraViewModel.isCaptureActivity.observe(viewLifecycleOwner, CameraBottomStateObserver(this, binding))
            rootLayout = binding.clRoot
            contentLayout = binding.constraintLayout3
            dinamicXEngine = DinamicXUtil.getEngine("camera", "homepage")
            
            // 监听脚手架，记录变化
            workbenchListener?.let { WorkbenchSubject.listeners.remove(it) }
            workbenchListener = object : WorkbenchUpdateListener {
                override fun onWorkbenchUpdated(map: HashMap<String, String>?) {
                    // A null map, or refreshPage equal to "camera", clears the cached user. It
                    // then clears the location and reselects the offline app, unless the activity
                    // is already finishing or destroyed.
                    if (map == null || map["refreshPage"] == "camera") {
                        IBAccount.getInstance().user = null
                        // Updates come from the project fetch's worker threads; the location text
                        // is LiveData, so it is cleared on the main thread.
                        CoroutineScope(Dispatchers.Main).launch {
                            requireActivity().run { if (isFinishing || isDestroyed) return@launch }
                            watermarkViewModel.clearLocation()
                            selectOfflineApp()
                        }
                    }
                }
            }
            WorkbenchSubject.listeners.add(workbenchListener!!)
        }.onSuccess {
            MPLogger.debug("===CameraFragment", "onCreateViewSuccess")
        }.onFailure {
            MPLogger.debug("===CameraFragment", "onCreateView ${it.localizedMessage}")
        }
        this.binding = binding
    
        // Runs whatever the setup block's outcome, so onStart can always launch the requesters.
        initPermission()
        return this.binding!!.root
    }
    
    private fun initPermission() {
        // Asks for BLUETOOTH_SCAN and BLUETOOTH_CONNECT together. Both middle callbacks show the
        // same toast, and the last one starts locating and runs RefreshLocationTask, matching the
        // pre-S path in requestBlePermission.
        bleScanRequester = ViewBindingAdapters.constructPermissionsRequest(
            this,
            arrayOf("android.permission.BLUETOOTH_SCAN", "android.permission.BLUETOOTH_CONNECT"),
            null,
            {
                ShowToast.show(IBApplication.instance.getString(R.string.toast_unlock_bluetooth_camera))
            },
            {
                ShowToast.show(IBApplication.instance.getString(R.string.toast_unlock_bluetooth_camera))
            },
            {
                cameraTopViewModel.startLocating()
                RefreshLocationTask(this@CameraFragment).invokeSuspend()
            })
        
        // On grant, openCamera runs only when cameraProvider is already set. The denial toast
        // places the app label, read from PackageManager, between two string resources.
        cameraRequester = ViewBindingAdapters.constructPermissionsRequest(
            this,
            arrayOf("android.permission.CAMERA"),
            null,
            {},
            {
                val context = IBApplication.instance
                ShowToast.show(context.getString(R.string.lock_camera_ios_txt1) +
                        context.packageManager.getPackageInfo(context.packageName, 0).applicationInfo.loadLabel(context.packageManager) +
                        context.getString(R.string.lock_camera_ios_txt2))
            },
            {
                cameraProvider?.let {
                    openCamera()
                }
            })
        
        // Bundles camera, storage, fine location and phone state into one request with no denial
        // handlers. Only the last callback acts, syncing media with the isHerma flag.
        cameraReadStorgeRequester = ViewBindingAdapters.constructPermissionsRequest(
            this,
            arrayOf("android.permission.CAMERA",
                "android.permission.READ_EXTERNAL_STORAGE",
                "android.permission.WRITE_EXTERNAL_STORAGE",
                "android.permission.ACCESS_FINE_LOCATION",
                "android.permission.READ_PHONE_STATE"),
            null,
            null,
            null,
            {
                mediaDirViewModel.syncMedia(IBAccount.getInstance().user?.member?.isHerma() == true)
            })
        
        // Its grant chains into cameraReadStorgeRequester, so location, then the combined request,
        // then the media sync run one after another.
        locationRequester = ViewBindingAdapters.constructLocationPermissionRequest(
            this,
            arrayOf(LocationPermission.FINE),
            null,
            {},
            {
                val context = IBApplication.instance
                ShowToast.show(context.getString(R.string.toast_openPermission_positioning_1) +
                        context.packageManager.getPackageInfo(context.packageName, 0).applicationInfo.loadLabel(context.packageManager) +
                        context.getString(R.string.toast_openPermission_positioning_2))
            },
            {
                cameraReadStorgeRequester.launch()
            })
        
        // Both denial paths show the same rationale dialog. The grant path calls initCamera with
        // true and OpenCameraToRecordAction, the same call phoneStateRequester makes on grant.
        recordAudioRequester = ViewBindingAdapters.constructPermissionsRequest(
            this,
            arrayOf("android.permission.RECORD_AUDIO"),
            null,
            {
                // 提示用户重新开启麦克风权限
                PermissionsUtil.showRationaleDialog(requireActivity(), "android.permission.RECORD_AUDIO")
            },
            {
                // 提示用户重新开启麦克风权限
                PermissionsUtil.showRationaleDialog(requireActivity(), "android.permission.RECORD_AUDIO")
            },
            {
                cameraViewModel.initCamera(requireContext(), true, cameraViewModel.cameraSelector == CameraSelector.DEFAULT_BACK_CAMERA, OpenCameraToRecordAction(this))
            })
        
        deviceStateRequester = ViewBindingAdapters.constructPermissionsRequest(
            this,
            arrayOf("android.permission.READ_PHONE_STATE"),
            null,
            null,
            null,
            {})
        
        readStorageRequester = ViewBindingAdapters.constructPermissionsRequest(
            this,
            arrayOf("android.permission.READ_EXTERNAL_STORAGE"),
            null,
            null,
            null,
            {
                mediaDirViewModel.syncMedia(IBAccount.getInstance().user?.member?.isHerma() == true)
            })
        
        // The fifth callback syncs media, and the last one runs requestCapturePermission. Every
        // capture action in Event passes through this request first.
        writeStorageRequester = ViewBindingAdapters.constructPermissionsRequest(
            this,
            arrayOf("android.permission.WRITE_EXTERNAL_STORAGE"),
            null,
            null,
            {
                mediaDirViewModel.syncMedia(IBAccount.getInstance().user?.member?.isHerma() == true)
            },
            {
                requestCapturePermission()
            })
        
        phoneStateRequester = ViewBindingAdapters.constructPermissionsRequest(
            this,
            arrayOf("android.permission.READ_PHONE_STATE"),
            null,
            null,
            null,
            {
                cameraViewModel.initCamera(requireContext(), true, cameraViewModel.cameraSelector == CameraSelector.DEFAULT_BACK_CAMERA, OpenCameraToRecordAction(this))
            })
    }
    
    override fun onDestroy() {
        // When hosted by CameraActivity, the bottom action is cleared before super.onDestroy. The
        // receiver and workbench listener are removed after it, and only while an activity is
        // still attached.
        if (activity is CameraActivity) {
            cameraBottomViewModel.initBottomAction(null)
        }
        super.onDestroy()
        activity?.unregisterReceiver(receiver)
        workbenchListener?.let { WorkbenchSubject.listeners.remove(it) }
    }
    
    override fun onDestroyView() {
        // The view model is activity-scoped and outlives this view, so its adapter reference is
        // cleared together with the view.
        cameraBottomViewModel.todayAdapter = null
        super.onDestroyView()
    }
    
    override fun onPause() {
        // Unbinding is wrapped in runCatching, so a CameraX error does not stop the rest of
        // onPause. When the video manager is active and bit 0 of modeLive is set,
        // requestCapturePermission runs again and the recording flag is cleared and rendered.
        cameraProvider?.let { provider ->
            kotlin.runCatching {
                view?.findViewById<CameraSurfaceView>(R.id.preview_camera)?.unBind()
                provider.unbindAll()
            }
        }
        
        if (captureManager is WatermarkVideoManager) {
            if (((cameraViewModel.modeLive.value as Int) and 1) == 1) {
                // 结束录制
                requestCapturePermission()
                cameraBottomViewModel.recording = false
                cameraBottomViewModel.renderBottomView(constraintLayout)
            }
        }
        super.onPause()
    }
    
    override fun onResume() {
        super.onResume()
        
        kotlin.runCatching {
            MPLogger.debug("===CameraFragment", "onResume")
            // Each resume refreshes the latest uri and today's edit list, resets the label to 1x
            // and hands the event back to watermarkViewModel.
            cameraBottomViewModel.refreshLatestUri()
            cameraBottomViewModel.refreshEditToday2()
            cameraViewModel.setProgressText("1x")
            watermarkViewModel.eventRef = WeakReference(event)
            
            // segmentIndex follows bit 0x20000000 of modeLive: posted as 1 when the bit is set and
            // 0 when it is clear.
            if (((cameraViewModel.modeLive.value as Int) and 0x20000000) == 0x20000000) {
                cameraBottomViewModel.segmentIndex.postValue(1)
            } else {
                cameraBottomViewModel.segmentIndex.postValue(0)
            }
            
            TrackerP.recordPageView("page_camera")
            val context = context
            // The camera opens here only when CAMERA is already granted. Otherwise onStart
            // launches cameraRequester, and its grant callback takes over.
            if (context != null
                && ContextCompat.checkSelfPermission(context, "android.permission.CAMERA") == PackageManager.PERMISSION_GRANTED) {
                openCamera()
            }
            
            // Every resume forces location mode 1 and stores it under keyPositioningMode, whatever
            // mode was active before the pause.
            cameraTopViewModel.locationMode.postValue(1)
    
            CameraStatusLocalDataSource.getInstance().putInt("keyPositioningMode", 1)
    
        }.onSuccess {
            MPLogger.debug("===CameraFragment", "onResumeSuccess")
        }.onFailure {
            MPLogger.debug("===CameraFragment", "onResumeFailure ${it.localizedMessage}")
        }
    }
    
    override fun onStart() {
        super.onStart()
        kotlin.runCatching {
            // The combined request launches on every start. The location and camera requests
            // launch only when their permission is missing.
            cameraReadStorgeRequester.launch()
            context?.run {
                if (ContextCompat.checkSelfPermission(this, "android.permission.ACCESS_FINE_LOCATION") != PackageManager.PERMISSION_GRANTED)
                    locationRequester.launch()
                if (ContextCompat.checkSelfPermission(this, "android.permission.CAMERA") != PackageManager.PERMISSION_GRANTED)
                    cameraRequester.launch()
            }
        }.onSuccess {
            MPLogger.debug("===CameraFragment", "onStartSuccess")
        }.onFailure {
            MPLogger.debug("===CameraFragment", "onStartFailure ${it.localizedMessage}")
        }
    }
    
    override fun onStop() {
        // Beacon scanning is stopped only in mode 2. stopBeaconScan runs on the IO dispatcher, so
        // onStop does not wait for it.
        val locationMode = cameraTopViewModel.locationMode.value
        if (locationMode != null && locationMode == 2)
            stopBeaconScan()
        
        super.onStop()
    }
    
    @SuppressLint("RestrictedApi")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Assigns captureManager before anything reads it. selectOfflineApp then sets the bottom
        // action and refreshes the top bar.
        photoManagerOnViewCreated()
        selectOfflineApp()
    }
    
    private fun photoManagerOnViewCreated() {
        captureManager = photoManager
    }
    
    /**
     * Returns quietly with no provider. The surface view gets a failure event name chosen by
     * capture manager type. All use cases are then unbound, and the preview and
     * captureManager.useCase are bound with the current selector. On any exception the error is
     * logged and tracked with the same split, and camera keeps its previous value.
     */
    @SuppressLint("UnsafeOptInUsageError", "RestrictedApi")
    fun bindCameraCases() {
        val provider = cameraProvider ?: return
        kotlin.runCatching {
            val surfaceView = view?.findViewById<CameraSurfaceView>(R.id.preview_camera)
            if (captureManager is WatermarkVideoManager) {
                surfaceView?.setCameraMode("camera_video_failure")
            } else {
                surfaceView?.setCameraMode("camera_takephoto_failure")
            }
            // provider.unbindAll() runs before each bind, as it does in onPause.
            provider.unbindAll()
            MPLogger.error("===CameraFragment", "unbindCameraCases success", null)
            val preview = captureManager.preview
            camera = provider.bindToLifecycle(this, cameraViewModel.cameraSelector, preview, captureManager.useCase)
            // Posting the current value again still notifies observers, so both segmentIndex
            // observers run against the newly bound camera.
            cameraBottomViewModel.segmentIndex.postValue(cameraBottomViewModel.segmentIndex.value)
            cameraInfo = camera?.cameraInfo
            // updateZoomInfo gets the new CameraInfo, and the label returns to 1x after every
            // bind.
            cameraViewModel.updateZoomInfo(cameraInfo)
            cameraViewModel.setProgressText("1x")
            if (surfaceView != null && preview != null) {
                // The surface provider is attached after binding. With no surface view or no
                // preview, the camera is bound without a visible preview.
                preview.setSurfaceProvider(surfaceView.surfaceProvider)
            }
        }.onFailure {
            MPLogger.error("===CameraFragment", "bindCameraCases failed", it)
            // The error message falls back to "bindCameraCasesFailed" when the exception has none.
            val message = if (it.message.isNullOrEmpty()) "bindCameraCasesFailed" else it.message!!
            if (captureManager is WatermarkVideoManager) {
                TrackerP.trackStepError("camera_video_failure", "videoBind", "", message)
            } else {
                TrackerP.trackStepError("camera_takephoto_failure", "cameraBind", "", message)
            }
        }
    }
    
    fun openCamera() {
        PermissionsUtil.trackPermission("android.permission.CAMERA", true)
        // The callback stores the provider, releases the old capture manager, switches to
        // photoManager, updates the mode through PhotoModeSwitch and rebinds. Every openCamera
        // therefore ends with photoManager bound.
        cameraViewModel.initCamera(
            requireContext(),
            false,
            cameraViewModel.cameraSelector == CameraSelector.DEFAULT_BACK_CAMERA
        ) { processCameraProvider ->
            cameraProvider = processCameraProvider
            captureManager.releaseFragment(this)
            captureManager = photoManager
            cameraViewModel.updateMode(PhotoModeSwitch(CameraStatus)::invoke)
            bindCameraCases()
            // captureManager.detachFragment needs the view; without one, the case is only tracked.
            if (view != null) {
                captureManager.detachFragment(this)
            } else {
                TrackerP.trackCustomPairs("CameraFragmentError", "getView" to "is null")
            }
        }
    }
    
    /**
     * 修改刻度、进度条
     */
    fun updateZoomProgress(f: Float) {
        // Maps a ratio back to a 0 to 100 slider position, the inverse of onProgress. At or above
        // maxZoom it gives 100, and at or below minZoom it gives 0. Otherwise, the first level at
        // or above f and the level before it bound a segment of width zoomLevelWidth, and f is
        // placed linearly inside it.
        val zoomLevelWidth = cameraViewModel.zoomLevels?.let { ls ->
            100 / (ls.size - 1) * 1.0
        } ?: 0.0
        
        var iniProgress = 0f
        
        if (f >= cameraViewModel.maxZoom) {
            iniProgress = 100f
        } else if (!(f <= cameraViewModel.minZoom)) {
            val ls = cameraViewModel.zoomLevels
            if (ls != null) {
                for (index in ls.indices) {
                    if (f <= ls[index]) {
                        val preIndex = if (index > 0) index - 1 else 0
                        val perProgress = (ls[index] - ls[preIndex]) / zoomLevelWidth
                        // When preIndex is 0 the segment starts at 0, whether index is 0 or 1.
                        val baseProgress = if (preIndex == 0 && (index == 0 || index == 1)) 0.0 else zoomLevelWidth * preIndex
                        // Example with levels 0.6, 1, 2, 5, 10 and width 25: f = 3.2 stops at
                        // index 3, perProgress = 3 / 25 = 0.12, and (3.2 - 2) / 0.12 + 50 = 60. f
                        // = 0.9 gives 0.3 / 0.016 = 18.75.
                        iniProgress = ((f - ls[preIndex]) / perProgress + baseProgress).toFloat()
                        break
                    }
                }
            }
        }
        
        // Truncated toward zero, then clamped to 0 to 100 before posting, so 18.75 becomes 18.
        val tick = iniProgress.toInt().coerceIn(0, 100)
        cameraViewModel.indexLive.postValue(tick)
    }
    
    fun requestCapturePermission() {
        // Returns at once when the fragment has no context. With bit 0x40000000 of modeLive set
        // only CAMERA is checked, otherwise only RECORD_AUDIO. A missing permission launches its
        // request and returns, and attachFragment runs only when the permission is already held.
        val context = context ?: return
        if (((cameraViewModel.modeLive.value as Int) and 0x40000000) == 0x40000000) {
            if (ContextCompat.checkSelfPermission(context, "android.permission.CAMERA") != PackageManager.PERMISSION_GRANTED) {
                cameraRequester.launch()
                return
            }
        } else {
            if (ContextCompat.checkSelfPermission(context, "android.permission.RECORD_AUDIO") != PackageManager.PERMISSION_GRANTED) {
                recordAudioRequester.launch()
                return
            }
        }
        captureManager.attachFragment(this)
    }
    
    /**
     * 根据用户信息选择离线包
     */
    fun selectOfflineApp() {
        // For WORKBENCH clients the app comes from the current project's camera apps: the one
        // whose bean appId equals getCurrentAppId, or else the first. The loop does not break, so
        // the last match wins when ids repeat. An empty list clears the bottom action. Other
        // clients use getCurrentApp directly.
        if (IBAccount.getInstance().user?.member?.getClientType() == CLIENTTYPE.WORKBENCH) {
            val list = IBAccount.getInstance().user?.member?.getCurrentProject()?.getCameraApps()
            if (list.isNullOrEmpty()) {
                cameraBottomViewModel.initBottomAction(null)
                // In this branch the top bar refreshes twice right away, here and inside
                // scheduleRefresh, and once more after the delayed post. The non-empty branch
                // reaches the same count through the final run call.
                CameraTopRefresher(this).run()
                scheduleRefresh()
                return
            }
            val currentAppID = IBAccount.getInstance().user?.member?.getCurrentAppId()
            var currentApp: OfflineAppModel? = null
            for (app in list) {
                // equals on a nullable String receiver also returns true when both ids are null.
                if (currentAppID.equals(app.bean?.appId)) {
                    currentApp = app.toOfflineAppModel()
                }
            }
    
            if (currentApp == null) currentApp = list.first().toOfflineAppModel()
            cameraBottomViewModel.initBottomAction(currentApp)
            scheduleRefresh()
        } else {
            cameraBottomViewModel.initBottomAction(IBAccount.getInstance().user?.member?.getCurrentApp()?.toOfflineAppModel())
        }
        // 通知刷新顶部栏信息
        CameraTopRefresher(this).run()
    }
    
    /**
     * Links the windows into a loop around the edit window. Tapping its location row opens
     * refreshLocationWindow, its onDismiss opens chooseProjectWindow, and its onCancel opens
     * editCustomWindow. Each of those three calls onWatermarkEditClick when dismissed, which shows
     * the edit window again with restoreWindowOnDismiss true.
     */
    fun initWindowClick() {
        // 点击水印编辑窗口的位置行：打开刷新定位窗口
        val onRefreshLocationClick = {
            watermarkEditWindow.restoreWindowOnDismiss = false
            watermarkEditWindow.dismiss()
            view?.apply {
                refreshLocationWindow.showAtLocation(this, Gravity.BOTTOM, 0, 0)
            }
        }
        watermarkEditWindow.binding.tvLocationContent.setOnClickListener { onRefreshLocationClick() }
        watermarkEditWindow.onDismiss = {
            watermarkEditWindow.restoreWindowOnDismiss = false
            watermarkEditWindow.dismiss()
            view?.apply {
                chooseProjectWindow.showAtLocation(this, Gravity.BOTTOM, 0, 0)
            }
        }
        watermarkEditWindow.onCancel = {
            watermarkEditWindow.restoreWindowOnDismiss = false
            watermarkEditWindow.dismiss()
            view?.apply {
                editCustomWindow.showAtLocation(this, Gravity.BOTTOM, 0, 0)
            }
        }
        // 返回水印编辑
        val listener = { event.onWatermarkEditClick() }
        chooseProjectWindow.onDismiss = listener
        refreshLocationWindow.onDismiss = listener
        editCustomWindow.onDismiss = listener
    }
    
    fun scheduleRefresh() {
        val handler = Handler(Looper.getMainLooper())
        // CameraTopRefresher runs again 20 ms later on the main looper; the top bar refresh below
        // happens immediately.
        handler.postDelayed(CameraTopRefresher(this), 20L)
        
        // 通知刷新顶部栏信息
        CameraTopRefresher(this).run()
    }
    
    /**
     * Only mode 1, set on every resume, and mode 2 start anything. Every other value releases the
     * beacon scan.
     */
    private fun refreshLocation(mode: Int) {
        MPLogger.debug("===CameraFragment", "refreshLocation($mode)")
        // Mode 1 asks for a new fix, which LocationService hands to the watermark. Mode 2 switches
        // the watermark to beacon mode and refreshes on the IO dispatcher. Any other mode releases
        // BeaconManager.
        when (mode) {
            1 -> cameraTopViewModel.startLocating()
            2 -> {
                // 开启信标：先拉取并保存当前项目的信标列表
                watermarkViewModel.mode = 2
                // fetchBeaconList completes before RefreshLocationTask runs. Both run on the IO
                // dispatcher in a new scope that is not tied to the fragment's lifecycle.
                CoroutineScope(Dispatchers.IO).launch {
                    BeaconRepo().fetchBeaconList()
                    RefreshLocationTask(this@CameraFragment).invokeSuspend()
                }
            }
            else -> BeaconManager.getInstance().stopBeaconScan2()
        }
    }
    
    private fun stopBeaconScan() {
        // A new scope on the IO dispatcher is used for every call, and nothing waits for or
        // cancels the task.
        CoroutineScope(Dispatchers.IO).launch {
            StopBeaconScanTask().invokeSuspend()
        }
    }
    
}
