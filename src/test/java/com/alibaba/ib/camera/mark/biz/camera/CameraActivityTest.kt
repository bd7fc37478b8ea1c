package com.alibaba.ib.camera.mark.biz.camera

import android.Manifest
import android.provider.MediaStore
import android.content.ContentUris
import android.graphics.BitmapFactory
import android.location.Location
import android.location.LocationManager
import android.net.Uri
import android.view.View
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
import com.alibaba.ib.camera.mark.core.network.entity.PrivateUserModel
import com.alibaba.ib.camera.mark.core.network.entity.ValidCodeLoginParam
import com.alibaba.ib.camera.mark.core.network.entity.ValidCodeParam
import com.alibaba.ib.camera.mark.core.network.framework.HttpController
import com.alibaba.ib.camera.mark.core.storage.StorageOperate
import com.alibaba.ib.camera.mark.core.storage.entity.IBMediaDbBean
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
    private fun openCamera(): CameraFragment {
        val app = RuntimeEnvironment.getApplication()
        // a test class of the same config run earlier may have made EnvStore (and the cached APIs) already
        EnvStore.getInstance().apply { remoteHost = url; teamId = url }
        ServerApi.reosApi = null
        ServerApi.arenaApi = null
        val gate = AppHost.launch()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tv_agree).performClick()
        AppHost.awaitStartup()
        val login = AppHost.follow(gate) as LoginActivity
        val mobile = "13800000001"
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
        LoginViewModel.initUserInfo(vm, PrivateUserModel(11, 1, "张三", "o1", "示例组织", "https://portal.example/homepage/#/camera"))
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
        ArrayList<View>().also { fragment.binding!!.includeBottomContainer.rootLayout.findViewsWithText(it, "拍照", View.FIND_VIEWS_WITH_TEXT) }.single().performClick()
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
        // the location control on the top bar (GPS mode)
        fragment.binding!!.includeTopContainer.vLocation.performClick()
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
        } finally {
            TimeService.instance.stopTimer()
            TimeService.instance.clear()
            server.clockOffsetMs = 0
        }
    }
}
