package com.alibaba.ib.camera.mark.biz.camera

import android.Manifest
import android.content.pm.PackageManager
import android.provider.MediaStore
import android.content.ContentUris
import android.graphics.BitmapFactory
import android.location.Location
import android.location.LocationManager
import android.net.Uri
import android.view.MotionEvent
import android.view.View
import android.graphics.Color
import android.content.ComponentName
import com.liulishuo.filedownloader.services.FileDownloadService
import androidx.camera.core.ImageCapture
import com.alibaba.ib.camera.mark.core.service.time.TimeService
import com.alibaba.ib.camera.mark.core.service.env.EnvStore
import java.text.SimpleDateFormat
import java.util.concurrent.TimeUnit
import org.robolectric.Robolectric
import androidx.navigation.fragment.NavHostFragment
import backend.BackendServer
import com.alibaba.ib.camera.mark.IBApplication
import com.alibaba.ib.camera.mark.R
import com.alibaba.ib.camera.mark.biz.camera.ui.CameraFragment
import com.alibaba.ib.camera.mark.biz.login.LoginActivity
import com.alibaba.ib.camera.mark.biz.login.repository.remote.UserRemoteData
import com.alibaba.ib.camera.mark.biz.login.viewmodel.LoginViewModel
import com.alibaba.ib.camera.mark.core.network.api.ServerApi
import com.alibaba.ib.camera.mark.core.network.entity.LoginModel
import com.alibaba.ib.camera.mark.core.network.entity.ValidCodeLoginParam
import com.alibaba.ib.camera.mark.core.network.entity.ValidCodeParam
import com.alibaba.ib.camera.mark.core.network.framework.HttpController
import com.alibaba.ib.camera.mark.core.storage.StorageOperate
import com.alibaba.ib.camera.mark.core.storage.entity.IBMediaDbBean
import com.alipay.mobile.nebulacore.ui.H5Activity
import kotlinx.coroutines.runBlocking
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import start.AppHost
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.ib.camera.mark.core.network.entity.ProjectModel
import com.alibaba.ib.camera.mark.core.network.entity.WatermarkFTLModel
import com.alibaba.ib.camera.mark.core.storage.entity.BeaconDbBean
import com.alibaba.ib.camera.mark.core.storage.entity.IBAppDbBean
import com.alibaba.ib.camera.mark.core.uikit.base.KAdapter
import com.alibaba.ib.camera.mark.core.util.IBProviderManager
import com.alibaba.ib.camera.mark.databinding.WindowChooseProjectBinding
import com.alibaba.ib.camera.mark.databinding.WindowSelectWatermarkBinding
import com.alibaba.ib.camera.mark.databinding.WindowWatermarkBinding
import org.robolectric.shadows.ShadowLog
import org.robolectric.annotation.GraphicsMode
import android.graphics.Bitmap
import com.alibaba.ib.camera.mark.core.uikit.widget.doodle.CustomDoodleText
import com.alibaba.ib.camera.mark.core.uikit.widget.doodle.base.IDoodle
import com.alibaba.ib.camera.mark.core.uikit.widget.doodle.base.IDoodleListener
import com.alibaba.ib.camera.mark.core.uikit.widget.doodle.graphics.DoodleColor
import com.alibaba.ib.camera.mark.core.uikit.widget.doodle.listener.CustomDoodleOnTouchGestureListener
import com.alibaba.ib.camera.mark.core.uikit.widget.doodle.view.DoodleView
import start.SignIn
import com.alibaba.ib.camera.mark.core.service.location.LocationService
import com.alibaba.ib.camera.mark.biz.worktable.WorkbenchSubject
import common.utils.ViewBindingAdapters

/** The camera home screen as the app reaches it: privacy gate, sign-in of a camera user, CameraActivity. */
@RunWith(RobolectricTestRunner::class)
@Config(application = IBApplication::class)
class CameraActivityTest {
    companion object {
        private val server = BackendServer(CameraActivityTest::class.java.getResource("/backend-seed.json")!!.readText())

        private lateinit var url: String

        @BeforeClass @JvmStatic
        fun startBackend() { url = server.start().trimEnd('/'); System.setProperty("ib.backend.url", url) }

        @AfterClass @JvmStatic
        fun stopBackend() = server.stop()
    }

    /** Agrees to the gate, signs in at the backend as a camera (BASIC) member; LoginObserver opens CameraActivity. */
    private fun openCamera(mobile: String = "13800000001"): CameraFragment {
        val app = RuntimeEnvironment.getApplication()
        // the sandbox keeps the app's singletons between tests (earlier screens' listeners too); a start is a new process
        SignIn.forgetProcess()
        WorkbenchSubject.listeners.clear()
        LocationService.watermarkObservables.clear()
        (ViewBindingAdapters::class.java.getDeclaredField("lastClicks").apply { isAccessible = true }.get(null) as HashMap<*, *>).clear()
        // a test class of the same config run earlier may have made EnvStore (and the cached APIs) already
        EnvStore.getInstance().apply { remoteHost = url; teamId = url }
        // FileDownloader's download service (the drawing downloads after sign-in) has no host here: binding it
        // fails, before and after the gate's instrumentation (an earlier test's downloads may still ask)
        val noDownloadService = { shadowOf(app).declareComponentUnbindable(ComponentName(app, FileDownloadService.SeparateProcessService::class.java)) }
        noDownloadService()
        val gate = AppHost.launch()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tv_agree).performClick()
        noDownloadService()
        AppHost.awaitStartup()
        val login = AppHost.follow(gate) as LoginActivity
        var model: LoginModel? = null
        runBlocking {
            ServerApi.sendSms(ValidCodeParam(mobile))
            UserRemoteData.validCodeLogin(ValidCodeLoginParam(mobile, server.smsCodes.getValue(mobile)), { _, m -> error(m) }) { model = it }
        }
        val vm = login.loginViewModel
        vm.accessToken = model!!.accessToken; vm.refreshToken = model!!.refreshToken; vm.expiresIn = model!!.expiresIn.toLong()
        HttpController.defaultPair = model!!.accessToken to model!!.refreshToken.toString()
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE)
        LoginViewModel.initUserInfo(vm, model!!.member!!.copy(homePath = "https://portal.example/homepage/#/camera"))
        val camera = AppHost.follow(login) as CameraActivity
        ShadowLooper.idleMainLooper()
        val host = camera.supportFragmentManager.findFragmentById(R.id.fragment_container_camera) as NavHostFragment
        return host.childFragmentManager.primaryNavigationFragment as CameraFragment
    }

    private fun idle(ms: Long = 2000) {
        val end = System.currentTimeMillis() + ms
        while (System.currentTimeMillis() < end) { ShadowLooper.idleMainLooper(); Thread.sleep(10) }
    }

    /** Shutter on the bottom bar, then save in PassDialog; the media rows afterwards. */
    private fun takeAndSavePhoto(fragment: CameraFragment): List<IBMediaDbBean> {
        // past the shutter's 2 s repeat guard
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS)
        // the bottom bar's shutter node posts "takePicture" to the tap handler the camera registered
        ArrayList<View>().also { fragment.binding!!.includeBottomContainer.rootLayout.findViewsWithText(it, "拍摄", View.FIND_VIEWS_WITH_TEXT) }.single().performClick()
        idle()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.ibtn_shutter).performClick()
        idle()
        return StorageOperate.getDatabaseHelper().getDao(IBMediaDbBean::class.java).queryForAll()
    }

    @Test
    fun shutterPhotoEndsAsMediaStoreImageWithRowWaitingForUpload() {
        val media = Robolectric.setupContentProvider(MediaStoreStandIn::class.java, "media")
        val fragment = openCamera()
        // a volume that refuses the image leaves no media row and nothing to upload
        media.refuseInserts = true
        assertEquals(emptyList<IBMediaDbBean>(), takeAndSavePhoto(fragment))
        media.refuseInserts = false

        val row = takeAndSavePhoto(fragment).single()
        assertEquals(0, row.uploadStatus)
        assertEquals("张三", row.userName)
        val uri = Uri.parse(row.contentUri)
        val values = media.rows.getValue(ContentUris.parseId(uri))
        assertEquals("Pictures/11/Mark Camera/", values.getAsString(MediaStore.Images.Media.RELATIVE_PATH))
        assertEquals(0, values.getAsInteger(MediaStore.Images.Media.IS_PENDING))
        val bytes = media.file(uri).readBytes()
        assertEquals(listOf(0xFF.toByte(), 0xD8.toByte()), bytes.take(2))
        assertTrue(BitmapFactory.decodeByteArray(bytes, 0, bytes.size).width > 0)
    }

    /** A tap on the text: the click reaches the nearest view that listens for it. */
    private fun tap(root: View, text: String) {
        var view = ArrayList<View>().also { root.findViewsWithText(it, text, View.FIND_VIEWS_WITH_TEXT) }.single()
        while (!view.hasOnClickListeners()) view = view.parent as View
        view.performClick()
    }

    @Test
    fun bottomBarShowsMiniAppActionsAndSwitchesToVideo() {
        val fragment = openCamera()
        val bar = fragment.binding!!.includeBottomContainer.rootLayout
        assertTrue(AppHost.texts(bar).containsAll(listOf("问题列表", "新增问题", "实况记录", "拍照", "视频", "拍摄")))
        // an action opens its page of the current mini-app
        tap(bar, "实况记录")
        val app = shadowOf(RuntimeEnvironment.getApplication())
        val page = generateSequence { app.nextStartedActivity }.first { it.component?.className == H5Activity::class.java.name }
        assertEquals("/record/add", page.getStringExtra("ibRoute"))
        // the photo/video switch: the shutter then records
        tap(bar, "视频")
        idle(300)
        assertEquals(1, fragment.cameraBottomViewModel.segmentIndex.value)
        assertTrue(AppHost.texts(bar).contains("开始录制"))
    }

    @Test
    fun deniedMicrophoneOpensTheSettingsDialog() {
        val fragment = openCamera()
        val camera = fragment.requireActivity()
        tap(fragment.binding!!.includeBottomContainer.rootLayout, "视频") // video asks for the microphone
        idle(300)
        val asked = shadowOf(camera).lastRequestedPermission
        assertEquals(listOf(Manifest.permission.RECORD_AUDIO), asked.requestedPermissions.toList())
        camera.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, intArrayOf(PackageManager.PERMISSION_DENIED))
        idle(300)
        val settings = shadowOf(camera).nextStartedActivity
        val holder = "pub.devrel.easypermissions.AppSettingsDialogHolderActivity"
        assertEquals(holder, camera.packageManager.resolveActivity(settings, 0)?.activityInfo?.name)
        AppHost.launch(settings)
        assertTrue(AppHost.texts(ShadowDialog.getLatestDialog().window!!.decorView).any { it.contains("以保证应用正常运行") })
    }

    @Test
    fun flashAndRatioControlsChangeTheTopBar() {
        val fragment = openCamera()
        val top = fragment.binding!!.includeTopSmallContainer
        assertEquals(listOf("关闭", "3:4"), listOf(top.tvFlash.text, top.tvRatio.text).map { it.toString() })
        top.viewFlashTouch.performClick()
        top.viewRatioTouch.performClick()
        idle(200)
        assertEquals(listOf("自动", "9:16"), listOf(top.tvFlash.text, top.tvRatio.text).map { it.toString() })
        assertEquals(ImageCapture.FLASH_MODE_AUTO, (fragment.captureManager.useCase as ImageCapture).flashMode)
    }

    @Test
    fun locationFixReachesTheWatermarkData() {
        val fragment = openCamera()
        val fix = Location(LocationManager.GPS_PROVIDER).apply { latitude = 30.25; longitude = 120.15; altitude = 12.0; time = System.currentTimeMillis() }
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(LocationManager::class.java))
            .simulateLocation(fix)
        // the watermark's refresh control (GPS mode)
        fragment.binding!!.ivWatermark.performClick()
        idle()
        val gps = fragment.watermarkViewModel.gps!!
        assertEquals(listOf(30.25, 120.15), listOf(gps.lat, gps.lng).map { it.toDouble() })
    }

    @Test
    fun watermarkClockCountsFromServerTime() {
        server.clockOffsetMs = -86_400_000L * 3
        // a new process has no clock running (the sandbox keeps the singleton between tests)
        TimeService.instance.stopTimer()
        TimeService.instance.clear()
        try {
            // the sign-in itself starts the clock (no foreground entry follows a first sign-in)
            val fragment = openCamera()
            idle(2300)
            // synced once, then counted up a second at a time: still with the server after 2 s
            val serverNow = System.currentTimeMillis() + server.clockOffsetMs
            assertTrue(Math.abs(TimeService.instance.currentTime() - serverNow) < 1500)
            val day = SimpleDateFormat("yyyy-MM-dd").format(serverNow)
            assertTrue(AppHost.texts(fragment.requireView()).any { it.startsWith(day) })
            // the chooser's preview of a template showing the time as text (工程记录) stamps the same time
            val chooser = openChooser(fragment)
            chooser.rvProjectContainer.getChildAt(0).performClick()
            assertTrue(AppHost.texts(chooser.continar).any { it.startsWith(day) })
        } finally {
            TimeService.instance.stopTimer()
            TimeService.instance.clear()
            server.clockOffsetMs = 0
        }
    }

    @Test
    fun watermarkTimeRunsOnByItselfAndThePhotoIsDrawnAtTheShotTime() {
        Robolectric.setupContentProvider(MediaStoreStandIn::class.java, "media")
        val fragment = openCamera()
        val opened = System.currentTimeMillis()
        val stamp = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
        val shown = { AppHost.texts(fragment.contentLayout!!).single { Regex("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d").matches(it) } }
        // the rendered time view itself moves on with the time service
        val clock = SignIn.find(fragment.contentLayout!!, shown()) as TextView
        val first = clock.text.toString()
        SignIn.await { clock.text.toString() != first && System.currentTimeMillis() - opened > 2500 }
        // the shutter: PassDialog draws the screen's watermark as it stands, with the time of the shot
        // (shown to the second: between the press and the dialog, wherever the slow test host puts those)
        val pressed = stamp.parse(stamp.format(TimeService.instance.currentTime()))!!.time
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS) // past the shutter's 2 s repeat guard
        tap(fragment.binding!!.includeBottomContainer.rootLayout, "拍摄")
        SignIn.await { ShadowDialog.getLatestDialog()?.findViewById<View>(R.id.ibtn_shutter) != null }
        assertTrue(stamp.parse(shown())!!.time in pressed..TimeService.instance.currentTime())
    }

    /** The rows of [bean] in the app's database. */
    private fun <T> rows(bean: Class<T>): List<T> = StorageOperate.getDatabaseHelper().getDao(bean).queryForAll()

    /** The adapter of the newest popup window's list. */
    @Suppress("UNCHECKED_CAST")
    private fun <T> popupList(list: (View) -> RecyclerView): KAdapter<T> =
        list(shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow.contentView).adapter as KAdapter<T>

    /** The bottom bar's "选择水印" opens the template chooser, once its template grid shows. */
    private fun openChooser(fragment: CameraFragment): WindowSelectWatermarkBinding {
        tap(fragment.binding!!.includeBottomContainer.rootLayout, "选择水印")
        val window = DataBindingUtil.getBinding<WindowSelectWatermarkBinding>(
            shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow.contentView)!!
        val list = window.rvProjectContainer
        SignIn.await { list.isShown && list.childCount > 0 && list.childCount == list.adapter?.itemCount }
        return window
    }

    /** The chooser opened, the user taps the row at [index] of its list. */
    private fun pickTemplate(fragment: CameraFragment, index: Int): RecyclerView =
        openChooser(fragment).rvProjectContainer.also { it.getChildAt(index).performClick() }

    @Test
    fun industryPanelListsEachIndustryAndATapNarrowsTheGrid() {
        val fragment = openCamera()
        idle()
        val window = openChooser(fragment)
        val industries = window.rvWatermarkContainer
        // before any choice the title shows 选择水印, and a finger on it opens the industries
        assertEquals("选择水印", window.tvSelectedWatermark.hint)
        touch(window.tvSelectedWatermark)
        SignIn.await { industries.isShown && industries.childCount > 0 }
        assertEquals(listOf("全部行业", "建筑施工", "巡检维护"), AppHost.texts(industries))
        touch(SignIn.find(industries, "巡检维护")!!)
        SignIn.await { AppHost.texts(window.rvProjectContainer) == listOf("巡检记录") && !industries.isShown }
        assertEquals("巡检维护", window.tvSelectedWatermark.text.toString())
        touch(window.tvSelectedWatermark)
        SignIn.await { industries.isShown }
    }

    /** A finger's tap at [view]'s centre, handed to its window as the screen does. */
    private fun touch(view: View) {
        val at = IntArray(2).also { view.getLocationInWindow(it) }
        val (x, y) = at[0] + view.width / 2f to at[1] + view.height / 2f
        for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) {
            view.rootView.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0))
        }
        ShadowLooper.idleMainLooper()
    }

    @Test
    fun pickedTemplateFromTheSelectWindowIsTheCameraWatermark() {
        val fragment = openCamera()
        idle()
        val list = pickTemplate(fragment, 1)
        assertEquals(listOf("工程记录", "巡检记录"), (0 until list.childCount).map { AppHost.texts(list.getChildAt(it)).single() })
        idle()
        assertEquals("ib_watermark_inspection", fragment.watermarkViewModel.template!!.name)
        // a later refresh of the watermark (a new location text) keeps the picked template
        fragment.watermarkViewModel.locationText.value = "杭州"
        idle()
        assertEquals("ib_watermark_inspection", fragment.watermarkViewModel.template!!.name)
    }

    @Test
    fun pickedTemplateIsDownloadedOnceAndNothingIsFetchedWhileIdle() {
        val start = server.served.size
        val fetched = { server.served.drop(start).count { it.startsWith("/files/watermark/ib_watermark_inspection/") } }
        val fragment = openCamera()
        idle()
        pickTemplate(fragment, 1)
        SignIn.await { AppHost.texts(fragment.contentLayout!!).isNotEmpty() && fragment.watermarkViewModel.template?.name == "ib_watermark_inspection" }
        SignIn.await { fetched() == 1 }
        // the served template's time (yellow) is a clock node, which runs on by itself as the bundled default's does
        val clock = { AppHost.texts(fragment.contentLayout!!).firstOrNull { Regex("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d").matches(it) }
            ?.let { SignIn.find(fragment.contentLayout!!, it) as TextView? } }
        SignIn.await { clock()?.currentTextColor == Color.YELLOW }
        val ticking = clock()!!
        val time = ticking.text.toString()
        SignIn.await { ticking.text.toString() != time }
        val served = server.served.size
        idle(2000)
        assertEquals(1, fetched())
        assertEquals(served, server.served.size)
    }

    @Test
    fun cameraUserGetsBothProjectsWithTheirAppsAndTheProjectWindowListsThem() {
        val fragment = openCamera("13800000003")
        SignIn.await { fragment.watermarkViewModel.checkedProject.value?.projectName == "城东项目" }
        val byProject = { rows(IBAppDbBean::class.java).groupBy({ it.projectId }, { it.memberId to it.appName }) }
        val expected = mapOf("201" to listOf("13" to "质量巡检", "13" to "安全检查", "13" to "现场拍照"), "202" to listOf("13" to "进度上报"))
        SignIn.await { byProject() == expected }
        // the project list asked for again replaces the apps, none pile up
        IBProviderManager.getProvider("accountProvider")!!.callMethod("requestProjectList", null) {}
        idle(3000)
        assertEquals(expected, byProject())
        // the watermark's project row opens the project window made with the screen, before the projects came
        fragment.event.onWatermarkEditClick()
        DataBindingUtil.getBinding<WindowWatermarkBinding>(shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow.contentView)!!
            .projectButton.performClick()
        idle(200)
        val projects = popupList<ProjectModel> { DataBindingUtil.getBinding<WindowChooseProjectBinding>(it)!!.recyclerView }
        assertEquals(listOf("城东项目"), projects.items!!.map { it.projectName }.distinct())
    }

    @Test
    fun fixFarFromTheProjectOffersTheNearestOneToSwitchTo() {
        val fragment = openCamera("13800000003")
        SignIn.await { fragment.watermarkViewModel.checkedProject.value?.projectName == "城东项目" }
        // a fix by the west project (城西项目), 10 km from the current one
        val fix = Location(LocationManager.GPS_PROVIDER).apply { latitude = 30.2592; longitude = 120.0521; time = System.currentTimeMillis() }
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(LocationManager::class.java)).simulateLocation(fix)
        fragment.binding!!.ivWatermark.performClick()
        SignIn.await { fragment.childFragmentManager.findFragmentByTag("ProjectSwitchDialog") != null }
        val dialog = fragment.childFragmentManager.findFragmentByTag("ProjectSwitchDialog")!!
        assertTrue(dialog.requireView().findViewById<TextView>(R.id.tv_location_project).text.contains("城西项目"))
        dialog.requireView().findViewById<View>(R.id.tv_switch).performClick()
        idle(200)
        assertEquals("城西项目", fragment.watermarkViewModel.checkedProject.value!!.projectName)
    }

    @Test
    fun locationControlGoesFromGpsToBeaconsLoadingTheBeaconListThenOn() {
        val fragment = openCamera("13800000003")
        SignIn.await { fragment.watermarkViewModel.checkedProject.value?.projectName == "城东项目" }
        // the project supports beacon positioning: the location modes now include beacons (bit 2)
        assertEquals(3, fragment.cameraTopViewModel.locationCapability.value)
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT)
        val top = fragment.binding!!.includeTopContainer
        SignIn.await { top.tvLocation.text.toString() == "GPS" }
        top.vLocation.performClick()
        SignIn.await { top.tvLocation.text.toString() == "蓝牙" && rows(BeaconDbBean::class.java).size == 2 }
        assertEquals(listOf("b1" to "201", "b2" to "201"), rows(BeaconDbBean::class.java).map { it.id to it.projectId }.sortedBy { it.first })
        top.vLocation.performClick()
        SignIn.await { top.tvLocation.text.toString() == "关闭" }
    }

    @Test
    fun seededCameraUserSeesTheCameraAppOfTheProject() {
        val fragment = openCamera("13800000003")
        SignIn.await { fragment.watermarkViewModel.checkedProject.value?.projectName == "城东项目" }
        // the top bar's app tabs: the project's one camera app (the others are not for the camera)
        SignIn.await { AppHost.texts(fragment.binding!!.includeTopContainer.root).contains("现场拍照") }
        assertTrue(AppHost.texts(fragment.binding!!.includeTopContainer.root).none { it == "质量巡检" || it == "安全检查" })
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun savedDoodleHasTheSelectedTextWithoutItsFrame() {
        AppHost.releaseGate() // no screen opens here, so the gate's instrumentation goes back for teardown
        val photo = Bitmap.createBitmap(300, 100, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.GRAY) }
        var saved: Bitmap? = null
        val doodle = DoodleView(RuntimeEnvironment.getApplication(), photo, true, object : IDoodleListener {
            override fun onSaved(doodle: IDoodle?, doodleBitmap: Bitmap?, callback: Runnable?) { saved = doodleBitmap }
            override fun onReady(doodle: IDoodle?) {}
            override fun onItemCountChanged() {}
        })
        val text = CustomDoodleText(doodle, "crack", 40f, DoodleColor(Color.RED), 20f, 60f)
        doodle.addItem(text)
        CustomDoodleOnTouchGestureListener(doodle, null).setSelectedItem(text)
        doodle.save()
        val pixels = IntArray(300 * 100).also { saved!!.getPixels(it, 0, 300, 0, 0, 300, 100) }
        assertTrue(pixels.any { it == Color.RED })
        assertTrue(pixels.none { it == Color.WHITE })
        assertTrue(text.isSelected)
    }

    @Test
    fun bottomBarTrackerEventSendsItsParams() {
        val fragment = openCamera()
        ShadowLog.clear()
        fragment.cameraBottomViewModel.IBTrackerEvent().a(null, arrayOf("page_camera", "menu_click", mapOf("menu" to "album")), null)
        assertTrue(ShadowLog.getLogsForTag("MPLogger").any { it.msg.contains("menu_click") && it.msg.contains("album") })
    }
}
