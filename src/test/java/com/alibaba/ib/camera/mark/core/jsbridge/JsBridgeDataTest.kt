package com.alibaba.ib.camera.mark.core.jsbridge

import com.alibaba.ib.camera.mark.IBApplication
import com.alibaba.ib.camera.mark.biz.camera.repository.local.CacheLocalDataSource
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import com.alibaba.ib.camera.mark.biz.camera.IBCaptureActivity
import org.robolectric.Shadows.shadowOf
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.os.Bundle
import com.alibaba.ib.camera.mark.biz.main.MainActivity
import com.alibaba.ib.camera.mark.biz.main.SignedInUser
import android.net.Uri
import android.webkit.WebResourceRequest
import com.mpaas.nebula.adapter.api.MPNebula
import org.junit.After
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
    @Before fun newProcess() = SignIn.forgetProcess()

    /** The gate, and the backend setting a test with a backend leaves (the other tests' pages have none). */
    @After fun release() {
        AppHost.releaseGate()
        System.clearProperty("ib.backend.url")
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
        assertEquals(listOf("11", "张三", "o1"), listOf(user["memberId"], user["username"], user["orgId"]))
        val project = page.call("project.info").getJSONObject("data")
        assertEquals(listOf("101", "一号工地"), listOf(project["projectId"], project["projectName"]))

        assertEquals(0, page.call("db.execute", mapOf("sql" to "CREATE TABLE issue (id INTEGER, title TEXT)"))["code"])
        assertEquals(0, page.call("db.execute", mapOf("sql" to "INSERT INTO issue VALUES (7, 'crack')"))["code"])
        val rows = page.call("db.query", mapOf("sql" to "SELECT title FROM issue WHERE id = 7")).getJSONObject("data").getJSONArray("sets")
        assertEquals("crack", rows.getJSONObject(0)["title"])
        val bad = page.call("db.execute", mapOf("sql" to "INSERT INTO nowhere VALUES (1)"))
        assertEquals(listOf(false, 2002), listOf(bad["success"], bad["code"]))

        page.call("kv.set", mapOf("key" to "draft", "bussiness" to "issue", "value" to "{\"t\":1}"))
        assertEquals("{\"t\":1}", page.call("kv.get", mapOf("key" to "draft", "bussiness" to "issue"))["data"])

        CacheLocalDataSource.getInstance().setH5OfflineData(mapOf("project" to mapOf("members" to listOf("张三", "李四"))))
        assertEquals(listOf("张三", "李四"), page.call("cache.get", mapOf("key" to "project.members"))["data"])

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
        assertEquals(999, page.call("image.previewList", mapOf("imageList" to images, "index" to 2))["code"])
        assertNull(shadowOf(page.activity).nextStartedActivity)

        assertEquals(0, page.call("image.previewList", mapOf("imageList" to images, "index" to 1))["code"])
        val preview = shadowOf(page.activity).nextStartedActivity
        assertEquals(IBCaptureActivity::class.java.name, preview.component!!.className)
        assertEquals(listOf("preview", 1), listOf(preview.getStringExtra("type"), preview.getIntExtra("index", -1)))
    }

    @Test
    fun pageGetsTheFourSyncBroadcastsAndARunningRowsTaskStatusIsOne() {
        val page = pageOverHome()
        val backend = SignedInUser.backend()
        val cm = RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
            ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED))
        page.call("db.execute", mapOf("sql" to "CREATE TABLE issue (id INTEGER, valueForBackend TEXT)"))
        page.call("db.execute", mapOf("sql" to "INSERT INTO issue VALUES (7, '{\"title\":\"crack\"}')"))
        backend.syncHold = CountDownLatch(1)

        assertEquals(0, page.call("sync.db.set", mapOf("tableName" to "issue", "pk" to 7))["code"])
        page.awaitEvent("sync.db.task.begin")
        assertEquals(1, page.call("sync.db.task.status", mapOf("tableName" to "issue", "pk" to 7))["data"])
        backend.syncHold!!.countDown()
        page.awaitEvent("sync.db.finish")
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
        val resource = mapOf("url" to url, "signUrl" to source.toURI().toString(), "groupId" to "g1")
        assertEquals(0, page.call("download.resource", mapOf("resourceList" to listOf(resource)))["code"])
        page.awaitEvent("download.completeGroup")

        val path = page.call("download.queryByUrl", mapOf("urlList" to listOf(url))).getJSONArray("data").getJSONObject(0)
            .getString("virtualPath")
        // the page loads that path: the container's web client answers it (through the app's resource provider)
        val webView = page.webView()
        val load = object : WebResourceRequest {
            override fun getUrl() = Uri.parse(path)
            override fun isForMainFrame() = false
            override fun isRedirect() = false
            override fun hasGesture() = false
            override fun getMethod() = "GET"
            override fun getRequestHeaders() = emptyMap<String, String>()
        }
        val response = shadowOf(webView).webViewClient.shouldInterceptRequest(webView, load)
        assertTrue(byteArrayOf(1, 2, 3).contentEquals(response!!.data.readBytes()))
    }
}
