package com.alibaba.ib.camera.mark.core.jsbridge

import com.alibaba.ib.camera.mark.IBApplication
import com.alibaba.ib.camera.mark.biz.camera.repository.local.CacheLocalDataSource
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import com.alibaba.ib.camera.mark.biz.camera.IBCaptureActivity
import org.robolectric.Shadows.shadowOf
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** A signed-in user's mini-app page: its data calls through the registered JS-bridge plugin (MyJSApiPlugin). */
@RunWith(RobolectricTestRunner::class)
@Config(application = IBApplication::class)
class JsBridgeDataTest {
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
}
