/*
 * Drives the upload queue through AlbumSession. Each test begins a session, runs InitProviderTask,
 * sets the network type and saves a photo or a video. It then polls the single media row until
 * uploadStatus is 1 and inspects the files written under filesDir/oss and the records kept by
 * AlbumSession.server. The photo case first holds on mobile data with photo upload there turned
 * off, then goes up on Wi-Fi and is reported and posted to a local webhook server. The video case
 * is filed into the library folder the cameraFolderPath config yields.
 */
package com.alibaba.ib.camera.mark.core.service.upload

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkInfo
import com.alibaba.ib.camera.mark.IBApplication
import com.alibaba.ib.camera.mark.biz.album.AlbumSession
import com.alibaba.ib.camera.mark.core.lifecycle.startup.InitProviderTask
import com.alibaba.ib.camera.mark.core.model.IBAccount
import com.alibaba.ib.camera.mark.core.service.other.NetWorkManager
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.BeforeClass
import start.AppHost
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowNetworkInfo
import java.io.File
import java.util.concurrent.TimeUnit

/**
 * The upload queue as capture starts it: a saved photo waits on mobile data while the setting
 * forbids it, goes up on Wi-Fi into the OSS stand-in, is reported to the backend and announced to
 * the webhook.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = IBApplication::class)
class UploadQueueTest {
    /**
     * The class-level hook reads AlbumSession.server once, so the server exists before either test
     * runs.
     */
    companion object {
        @JvmStatic
        @BeforeClass
        fun backend() {
            AlbumSession.server
        }
    }

    @After
    fun releaseGate() = AppHost.releaseGate()

    /**
     * Sets the shadowed active network and writes NetWorkManager's flags too; wifiOk is true only
     * for TYPE_WIFI.
     */
    private fun network(type: Int) {
        val cm = RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // The arguments are the detailed state, the network type, subtype 0, available true and
        // the state.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, 0,
            true, NetworkInfo.State.CONNECTED))
        NetWorkManager.networkAvailable = true
        NetWorkManager.wifiOk = type == ConnectivityManager.TYPE_WIFI
    }

    @Test
    fun photoWaitsOnMobileDataThenGoesUpOnWifiReportedAndAnnounced() {
        AlbumSession.begin()
        InitProviderTask("providers").run()
        // A local HTTP server on a free port receives the webhook POST.
        val robot = MockWebServer().apply { start() }
        IBAccount.getInstance().user!!.member!!.getSetting()!!.let {
            // as WebhookSetFragment stores the robot's address; photos on mobile data stay off
            it.settingMap["webHookAddress"] = robot.url("/robot/send").toString()
            it.setSetting("webHookAddress", robot.url("/robot/send").toString())
            it.setSetting("wwanUploadPhoto", "0")
        }
        network(ConnectivityManager.TYPE_MOBILE)
        // The server is shared by the class, so only reports added after this count are this
        // test's.
        val reportsBefore = AlbumSession.server.reportedMedia.size
        AlbumSession.savePhoto(System.currentTimeMillis())
        // single() fails unless exactly one media row exists after the save.
        val row = AlbumSession.mediaRows().single()
        val oss = File(RuntimeEnvironment.getApplication().filesDir, "oss/ib-bucket")

        // Four seconds on mobile data leave the row at status 0, the bucket without files and no
        // new report.
        Thread.sleep(4_000)
        assertEquals(0, AlbumSession.mediaRows().single().uploadStatus)
        // Passes when the bucket folder is absent or holds no files.
        assertTrue(!oss.exists() || oss.walk().none { it.isFile })
        assertEquals(reportsBefore, AlbumSession.server.reportedMedia.size)

        network(ConnectivityManager.TYPE_WIFI)
        val end = System.currentTimeMillis() + 20_000
        // Polls for up to 20 seconds, idling the main looper every 50 ms so callbacks posted there
        // run.
        while (AlbumSession.mediaRows().single().uploadStatus != 1 && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper()
            Thread.sleep(50)
        }
        assertEquals(1, AlbumSession.mediaRows().single().uploadStatus)
        val stored = oss.walk().single { it.isFile }
        // The folder path relative to the bucket loses its last ten characters, so only the fixed
        // prefix before them is compared.
        assertEquals("ib-luban-qc/person/11/picture/1/", stored.relativeTo(oss).path.substringBeforeLast('/').dropLast(10))
        // The stored object keeps the media row's file name.
        assertEquals(row.fileName, stored.name)
        val saved = File(RuntimeEnvironment.getApplication().filesDir, "media").walk().single { it.name == row.fileName }
        // The uploaded bytes equal the saved file found under filesDir/media.
        assertTrue(saved.readBytes().contentEquals(stored.readBytes()))

        // Exactly one report was added by this upload.
        val report = AlbumSession.server.reportedMedia.drop(reportsBefore).single()
        // The reported accessUrl ends with the object's path inside the bucket.
        assertTrue((report["attachment"] as Map<*, *>)["accessUrl"].toString()
            .endsWith("/" + stored.relativeTo(oss).path))

        // takeRequest waits up to five seconds; a null result fails on the !!.
        val card = JSONObject(robot.takeRequest(5, TimeUnit.SECONDS)!!.body.readUtf8())
        assertEquals("actionCard", card.getString("msgtype"))
        assertEquals("张三", card.getJSONObject("actionCard").getString("title"))
        // The card's link points at the uploaded file by name.
        assertTrue(card.getJSONObject("actionCard").getString("singleURL").contains(stored.name))
        robot.shutdown()
    }

    @Test
    fun videoGoesUpIntoTheLibraryFolderItsConfigNamesAndIsRecorded() {
        AlbumSession.begin()
        InitProviderTask("providers").run()
        network(ConnectivityManager.TYPE_WIFI)
        // Library records from the other test are skipped the same way as reports.
        val recordsBefore = AlbumSession.server.libraryFiles.size
        AlbumSession.saveVideo(System.currentTimeMillis())
        val row = AlbumSession.mediaRows().single()
        val end = System.currentTimeMillis() + 20_000
        while (AlbumSession.mediaRows().single().uploadStatus != 1 && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper()
            Thread.sleep(50)
        }
        assertEquals(1, AlbumSession.mediaRows().single().uploadStatus)

        // The search starts at the oss root because this test does not fix the bucket.
        val oss = File(RuntimeEnvironment.getApplication().filesDir, "oss")
        val stored = oss.walk().single { it.isFile && it.name == row.fileName }
        // The 4096 expected bytes are 0 to 255 repeating, since toByte wraps 256 to 0.
        assertTrue(ByteArray(4096) { it.toByte() }.contentEquals(stored.readBytes()))
        // The folder comes from the server's cameraFolderPath config, which must have been
        // requested.
        assertTrue("/qc/app/system/config/cameraFolderPath" in AlbumSession.server.served)
        val record = AlbumSession.server.libraryFiles.drop(recordsBefore).single()
        assertEquals(listOf(row.fileName, "video", "11", "张三"), listOf(record["name"], record["fileType"], record["creator"], record["creatorName"]))
        // a member without the supervision role files into the construction folder of today
        assertTrue(record["folderPath"].toString().startsWith("/示例组织/建设/"))
        // substringAfter('/') drops the first folder of the path relative to oss, so filePath must
        // end with the rest of it.
        assertTrue(record["filePath"].toString().endsWith(stored.relativeTo(oss).path.substringAfter('/')))
    }
}
