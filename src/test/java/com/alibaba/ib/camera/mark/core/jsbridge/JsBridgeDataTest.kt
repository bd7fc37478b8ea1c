/*
 * Exercises the data actions a mini-app page reaches through the JS bridge, with each test opening
 * a page through H5Page and reading the JSON answer that page.call waits for. Most tests use
 * H5Page's default start, which agrees to the privacy dialog and signs in locally. signedInPage
 * instead starts a BackendServer, stores its URL in the "ib.backend.url" property and signs in by
 * phone, while pageOverHome puts the page over a signed-in home screen. The PageScripts shadow
 * lets tests read the events the container sends the page. Each test starts with
 * SignIn.forgetProcess, and after it the gate is released and any backend is stopped.
 */
package com.alibaba.ib.camera.mark.core.jsbridge

import android.Manifest
import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import android.net.Uri
import backend.BackendServer
import com.alibaba.fastjson.JSON
import com.alibaba.ib.camera.mark.IBApplication
import com.alibaba.ib.camera.mark.R
import com.alibaba.ib.camera.mark.biz.camera.repository.local.CacheLocalDataSource
import com.alibaba.ib.camera.mark.core.service.account.AccountProvider
import com.alibaba.ib.camera.mark.core.storage.StorageOperate
import com.alibaba.ib.camera.mark.core.storage.entity.BeaconDbBean
import com.alibaba.ib.camera.mark.core.util.IBProviderManager
import com.alibaba.ib.camera.mark.core.util.media.IBMediaUtil
import com.alipay.android.phone.mobilecommon.multimediabiz.biz.storage.tools.LocalIdTool
import com.liulishuo.filedownloader.services.FileDownloadService
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import com.alibaba.ib.camera.mark.biz.camera.IBCaptureActivity
import com.alibaba.ib.camera.mark.biz.camera.MediaStoreStandIn
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.os.Bundle
import com.alibaba.ib.camera.mark.biz.main.MainActivity
import com.alibaba.ib.camera.mark.biz.main.SignedInUser
import com.mpaas.nebula.adapter.api.MPNebula
import org.junit.Before
import start.SignIn
import org.junit.Assert.assertTrue
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowNetworkInfo
import start.AppHost
import java.io.File
import java.util.concurrent.CountDownLatch
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** A signed-in user's mini-app page: its data calls through the registered JS-bridge plugin (MyJSApiPlugin). */
@RunWith(RobolectricTestRunner::class)
@Config(application = IBApplication::class, shadows = [PageScripts::class])
class JsBridgeDataTest {
    /**
     * Set only by signedInPage, so tests using other starts leave it null and release skips the
     * stop.
     */
    private var backend: BackendServer? = null

    @Before fun newProcess() = SignIn.forgetProcess()

    @After
    fun release() {
        AppHost.releaseGate()
        backend?.stop()
        // Otherwise the property would still hold the address of the server just stopped when the
        // next test runs.
        System.clearProperty("ib.backend.url")
    }

    /** The page of a member who signed in by phone against the backend stand-in, once the app has fetched the projects. */
    private fun signedInPage(appId: String, mobile: String = "13800000001") = H5Page.open(appId) {
        val server = BackendServer(SignIn.seed()).also { backend = it }
        // start returns the server's address, and the app is pointed at it through this system
        // property before the first start.
        System.setProperty("ib.backend.url", server.start())
        // FileDownloader's service (drawing downloads after sign-in) has no host here, before and after the privacy gate
        val app = RuntimeEnvironment.getApplication()
        // This is a lambda so that the same declaration can be made again after firstStart.
        val noDownloadService = { shadowOf(app).declareComponentUnbindable(ComponentName(app, FileDownloadService.SeparateProcessService::class.java)) }
        noDownloadService()
        val login = SignIn.firstStart()
        noDownloadService()
        SignIn.phoneLogin(login, server, mobile)
        // the project fetch (projects, their apps and workbenches) ends by stopping the account provider's pool
        SignIn.await { (IBProviderManager.getProvider("accountProvider") as AccountProvider).threadPool?.isTerminated == true }
    }

    /** A signed-in workbench member at home (whose receiver hands sync broadcasts to the page on top), then a mini-app page. */
    private fun pageOverHome(): H5Page {
        SignedInUser.signIn()
        AppHost.launch(Intent(RuntimeEnvironment.getApplication(), MainActivity::class.java))
        MPNebula.startApp("20000002", Bundle())
        return H5Page.started()
    }

    @Test
    fun pageReadsUserProjectDatabaseKvCacheAndSyncQueue() {
        val page = H5Page.open("20000002")

        val user = page.call("user.info").getJSONObject("data")
        // These are the values H5Page's local sign-in stores. Member id 11 comes back as the
        // string "11".
        assertEquals(listOf("11", "张三", "o1"), listOf(user["memberId"], user["username"], user["orgId"]))
        val project = page.call("project.info").getJSONObject("data")
        assertEquals(listOf("101", "一号工地"), listOf(project["projectId"], project["projectName"]))
        assertEquals(page.activity.getString(R.string.app_name), page.call("clientInfo").getJSONObject("data")["name"])

        // Code 0 is the success answer for db.execute; the same table is queried by id below.
        assertEquals(0, page.call("db.execute", mapOf("sql" to "CREATE TABLE issue (id INTEGER, title TEXT)"))["code"])
        assertEquals(0, page.call("db.execute", mapOf("sql" to "INSERT INTO issue VALUES (7, 'crack')"))["code"])
        val rows = page.call("db.query", mapOf("sql" to "SELECT title FROM issue WHERE id = 7")).getJSONObject("data").getJSONArray("sets")
        assertEquals("crack", rows.getJSONObject(0)["title"])
        val bad = page.call("db.execute", mapOf("sql" to "INSERT INTO nowhere VALUES (1)"))
        // Writing to a table that does not exist answers success false with code 2002 instead of
        // throwing.
        assertEquals(listOf(false, 2002), listOf(bad["success"], bad["code"]))

        page.call("kv.set", mapOf("key" to "draft", "bussiness" to "issue", "value" to "{\"t\":1}"))
        assertEquals("{\"t\":1}", page.call("kv.get", mapOf("key" to "draft", "bussiness" to "issue"))["data"])
        // a business name that can't name a store is a failed write and read, not a success
        assertEquals(listOf(false, false), listOf("kv.set", "kv.get").map { page.call(it, mapOf("key" to "draft", "bussiness" to "issue/1", "value" to "x"))["success"] })

        CacheLocalDataSource.getInstance().setH5OfflineData(mapOf("project" to mapOf("members" to listOf("张三", "李四"))))
        // The key is a dotted path into the nested offline data: "project" selects the outer map
        // and "members" the list inside it.
        assertEquals(listOf("张三", "李四"), page.call("cache.get", mapOf("key" to "project.members"))["data"])

        // Queue round trip for table issue, primary key 7: set, get returns the entry, status
        // answers the string "0", remove, and then get answers null data.
        assertEquals(0, page.call("sync.db.set", mapOf("tableName" to "issue", "pk" to 7))["code"])
        assertEquals("issue", page.call("sync.db.get", mapOf("tableName" to "issue", "pk" to 7)).getJSONObject("data")["tableName"])
        assertEquals("0", page.call("sync.db.status")["data"])
        assertEquals(0, page.call("sync.db.remove", mapOf("tableName" to "issue", "pk" to 7))["code"])
        assertNull(page.call("sync.db.get", mapOf("tableName" to "issue", "pk" to 7))["data"])
    }

    @Test
    fun previewListRefusesAnIndexPastTheLastImage() {
        val page = H5Page.open("20000002")
        val images = listOf("https://oss.example/a.jpg", "https://oss.example/b.jpg")
        // Two images have indexes 0 and 1, so index 2 is one past the last. It answers 999 and
        // starts no activity.
        assertEquals(999, page.call("image.previewList", mapOf("imageList" to images, "index" to 2))["code"])
        assertNull(shadowOf(page.activity).nextStartedActivity)

        assertEquals(0, page.call("image.previewList", mapOf("imageList" to images, "index" to 1))["code"])
        val preview = shadowOf(page.activity).nextStartedActivity
        assertEquals(IBCaptureActivity::class.java.name, preview.component!!.className)
        // A valid index opens IBCaptureActivity with type "preview" and passes that index on.
        assertEquals(listOf("preview", 1), listOf(preview.getStringExtra("type"), preview.getIntExtra("index", -1)))
    }

    @Test
    fun pageGetsTheFourSyncBroadcastsAndARunningRowsTaskStatusIsOne() {
        val page = pageOverHome()
        val backend = SignedInUser.backend()
        val cm = RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // Makes a connected Wi-Fi network the active one before the sync is started.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
            ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED))
        page.call("db.execute", mapOf("sql" to "CREATE TABLE issue (id INTEGER, valueForBackend TEXT)"))
        // The row's valueForBackend column holds JSON text; the backend later records it as the
        // map {title=crack}, paired with the page's app id.
        page.call("db.execute", mapOf("sql" to "INSERT INTO issue VALUES (7, '{\"title\":\"crack\"}')"))
        // A fresh one-count latch that is counted down only after the first status check, so that
        // status is read between the task's begin event and its release.
        backend.syncHold = CountDownLatch(1)

        assertEquals(0, page.call("sync.db.set", mapOf("tableName" to "issue", "pk" to 7))["code"])
        page.awaitEvent("sync.db.task.begin")
        // Status 1 is answered while the row's task has begun but not finished, and 0 once
        // sync.db.finish has been sent.
        assertEquals(1, page.call("sync.db.task.status", mapOf("tableName" to "issue", "pk" to 7))["data"])
        backend.syncHold!!.countDown()
        page.awaitEvent("sync.db.finish")
        // All four sync events arrive, with the task's begin and finish nested inside the overall
        // begin and finish.
        assertEquals(listOf("sync.db.begin", "sync.db.task.begin", "sync.db.task.finish", "sync.db.finish"),
            page.events().filter { it.startsWith("sync.db") })
        assertEquals(listOf("20000002" to mapOf("title" to "crack")), backend.syncedBizData)
        assertEquals(0, page.call("sync.db.task.status", mapOf("tableName" to "issue", "pk" to 7))["data"])
    }

    @Test
    fun downloadedResourcePathLoadsInThePage() {
        val page = H5Page.open("20000002")
        val source = File(RuntimeEnvironment.getApplication().cacheDir, "plan.png").apply { writeBytes(byteArrayOf(1, 2, 3)) }
        val url = "https://oss.example/drawings/plan.png"
        // signUrl is a file: URI for the local copy, while url is the key that queryByUrl looks up
        // afterwards.
        val resource = mapOf("url" to url, "signUrl" to source.toURI().toString(), "groupId" to "g1")
        assertEquals(0, page.call("download.resource", mapOf("resourceList" to listOf(resource)))["code"])
        // The answer to download.resource comes before the download completes, so the test waits
        // for the group's event.
        page.awaitEvent("download.completeGroup")

        // virtualPath is the address the page uses to load the downloaded file.
        val path = page.call("download.queryByUrl", mapOf("urlList" to listOf(url))).getJSONArray("data").getJSONObject(0)
            .getString("virtualPath")
        // the page loads that path: the container's web client answers it (through the app's resource provider)
        val response = page.load(path)
        assertTrue(byteArrayOf(1, 2, 3).contentEquals(response!!.data.readBytes()))
        // with a resize option in its query, as pages write it (encoded), it is still that file, resized
        assertTrue(page.load("$path?image=resize%2Cl_100")!!.data.readBytes().isNotEmpty())
    }

    @Test
    fun imageSaveAndShareAnswerOnEachUseOfATemplateAndOnAUrlThatBringsNothing() {
        // Registers a provider under "media", which is MediaStore's authority, so that saved
        // images have somewhere to go.
        Robolectric.setupContentProvider(MediaStoreStandIn::class.java, "media")
        val page = H5Page.open("20000002")
        shadowOf(page.activity.application).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        val cache = RuntimeEnvironment.getApplication().cacheDir
        // A local card template whose "@data{title}" text is filled from the call's data map.
        val card = File(cache, "card.json").apply { writeText("""{"type": "FastText", "attrs": {"text": "@data{title}", "textSize": 16}}""") }
        val layout = mapOf("name" to "page_card", "version" to "1", "url" to card.path, "data" to mapOf("title" to "日报"))
        // the first use downloads the template, the second finds it held
        listOf("image.save", "image.save", "image.share").forEach { assertEquals(0, page.call(it, layout)["code"]) }
        // Same layout under a new name, pointing at a file that is never written; save and share
        // still answer code 0.
        val nothing = layout + mapOf("name" to "page_none", "url" to File(cache, "none.json").path)
        listOf("image.save", "image.share").forEach { assertEquals(0, page.call(it, nothing)["code"]) }
    }

    @Test
    fun localImageUrlOfAnUploadedPhotoLoadsInThePage() {
        val page = H5Page.open("20000002")
        val photo = File(RuntimeEnvironment.getApplication().filesDir, "p.jpg").apply { writeBytes(byteArrayOf(4, 5, 6)) }
        IBMediaUtil.saveIBResource(Uri.fromFile(photo).toString(), photo.path, "https://oss.example/p.jpg")
        // the page loads the local URL the app hands it for the photo: the container asks the app's resource handler
        val response = page.load(IBMediaUtil.resourceBeans.last().nebulaURL!!)
        assertTrue(byteArrayOf(4, 5, 6).contentEquals(response!!.data.readBytes()))
    }

    @Test
    fun locationSingleAnswersTheNearestKnownBeacon() {
        val page = H5Page.open("20000005")
        // the project's beacons as the beacon list stores them: one floor, majors 1, minors 1 to 3
        (1..3).forEach { minor -> StorageOperate.insert(BeaconDbBean().apply {
            id = "b$minor"; projectId = "101"; majorId = "1"; minorId = "$minor"; floorId = "7"
            areaName = "A区"; buildName = "1号楼"; floorName = "3层"; blockName = "轴$minor"
        }) }
        // the page hands the readings' distances in metres as latitude
        val nearest = { readings: Map<Int, Double> -> page.call("location.single", mapOf("beacons" to
            readings.map { (minor, metres) -> mapOf("major" to 1, "minor" to minor, "latitude" to metres) }))
            .getJSONObject("data").getJSONObject("nearestBeacon").let { it["minorId"] to it["desc"] } }
        // Minor 2 at 2.0 m beats minor 1 at 5.0 m. The desc joins the four names, each followed by
        // a space, which is why it ends in a space.
        assertEquals("2" to "A区 1号楼 3层 轴2 ", nearest(mapOf(1 to 5.0, 2 to 2.0)))
        // Minor 1 at 1.0 m is the nearest of the three readings.
        assertEquals("1" to "A区 1号楼 3层 轴1 ", nearest(mapOf(1 to 1.0, 2 to 3.0, 3 to 4.0)))
    }

    @Test
    fun albumPickAnswersTheImage_imageUploadSendsLocalImagesAndKeepsUrls() {
        val page = signedInPage("20000006")
        val files = RuntimeEnvironment.getApplication().filesDir
        val photos = listOf("a.jpg", "b.jpg").map { name -> File(files, name).apply { writeText("photo $name") } }
        val picked = photos.map { photo ->
            page.call("openAlbumTask") {
                val picker = shadowOf(page.activity).nextStartedActivityForResult.intent
                shadowOf(page.activity).receiveResult(picker, Activity.RESULT_OK, Intent().setData(Uri.fromFile(photo)))
            }.getJSONObject("resultData").getJSONArray("resourceIds").getJSONObject(0)
        }
        // The image id is LocalIdTool's local id for each file's path, in the order picked.
        assertEquals(photos.map { LocalIdTool.get().encodeToLocalId(it.path) }, picked.map { it["imageId"] })

        // a picked image's local id is uploaded to the member's OSS folder; a URL is already uploaded
        val uploaded = page.call("image.upload", mapOf("resourceId" to picked[1]["resourceId"])).getJSONObject("data")
        val objectKey = uploaded.getString("accessURL").substringAfter(".aliyuncs.com/")
        assertEquals("photo b.jpg", File(files, "oss/ib-bucket/$objectKey").readText())
        // A resource id that is already a URL comes back unchanged as accessURL.
        val kept = page.call("image.upload", mapOf("resourceId" to "https://oss.example/t1.jpg")).getJSONObject("data")
        assertEquals("https://oss.example/t1.jpg", kept["accessURL"])
    }

    @Test
    fun projectCachesOfTheCurrentProjectReachThePage() {
        // 王五's current project is 城东项目 (201); the backend holds its inspection and tuti data
        val page = signedInPage("20000007", "13800000003")
        // Project caches are fetched after sign-in, so the test waits until the tuti cache of
        // project 201 has content.
        SignIn.await { CacheLocalDataSource.getInstance().getCacheData("201", "tuti")!!.isNotEmpty() }
        val cache = { bizName: String -> page.call("cache.getProjectCache", mapOf("bizName" to bizName)).getJSONObject("data") }
        assertEquals("日常巡检", cache("inspection").getJSONObject("in1")["name"])
        assertEquals("一层平面", cache("tuti").getJSONObject("tt1")["name"])
        // The older action answers resultData as a JSON string, so it is parsed a second time
        // before lookup.
        val legacy = { bizName: String -> JSON.parseObject(page.call("ibProjectCacheData", mapOf("bizName" to bizName)).getString("resultData")) }
        assertEquals("日常巡检", legacy("inspection").getJSONObject("in1")["name"])
        assertEquals("一层平面", legacy("tuti").getJSONObject("tt1")["name"])
    }

    @Test
    fun appInfoAndPermissionsOfTheMembersApps() {
        // the page of 安全检查 (a202, in 城东项目 201); 质量巡检 (a201) is in 201 too, 进度上报 (a203) in 城西项目 (202)
        val page = signedInPage("2021000000000202", "13800000003")
        val info = { params: Map<String, String> -> page.call("miniApp.info", params).getJSONObject("data")
            .let { listOf(it["projectId"], it["memberId"], it["appName"], it["scenes"], it["permissions"]) } }
        // Given only a project id, the answer describes the page's own app, a202, whose
        // permissions are ["camera"].
        assertEquals(listOf("201", "13", "安全检查", "safety", listOf("camera")), info(mapOf("projectId" to "201")))
        // onlineAppId selects another app, here a203 in project 202, which has no permissions.
        assertEquals(listOf("202", "13", "进度上报", "progress", emptyList<String>()), info(mapOf("projectId" to "202", "onlineAppId" to "a203")))
        val permissions = { params: Map<String, String> -> page.call("permission", params)["data"] }
        assertEquals(listOf("camera"), permissions(mapOf("projectId" to "201")))
        // With onlineAppId a201, the permissions are that app's camera and album rather than the
        // page's own.
        assertEquals(listOf("camera", "album"), permissions(mapOf("projectId" to "201", "onlineAppId" to "a201")))
    }
}
