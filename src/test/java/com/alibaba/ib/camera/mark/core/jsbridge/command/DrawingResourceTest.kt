package com.alibaba.ib.camera.mark.core.jsbridge.command

import com.alibaba.fastjson.JSONObject
import com.alibaba.ib.camera.mark.IBApplication
import com.alibaba.ib.camera.mark.core.jsbridge.H5Page
import com.alibaba.ib.camera.mark.core.jsbridge.PageScripts
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import start.BackendTest
import start.SignIn

/** A page asks for a drawing downloaded at sign-in (drawing.resource) and loads the path it is given. */
@RunWith(RobolectricTestRunner::class)
@Config(application = IBApplication::class, shadows = [PageScripts::class])
class DrawingResourceTest : BackendTest() {

    @Test
    fun aDrawingsPathLoadsInAPage() {
        signInWithDownloads("13800000003")
        val page = H5Page.open("20000002") {}
        // the drawing is found once its download has been recorded
        lateinit var answer: JSONObject
        SignIn.await { page.call("drawing.resource", mapOf("uniqueKey" to "d201")).also { answer = it }["code"] == 0 }
        assertEquals("OCF 城东项目 一层平面图", page.load(answer["data"] as String)!!.data.reader().readText())
    }
}
