/*
 * Checks page calls that leave the JS bridge's data actions. notification.post reaches a listener
 * registered by a script installed into the page's JavaScript engine. openRoute starts the album
 * activity or an H5 page. An unknown action is refused. image.previewList opens the capture
 * activity on its preview gallery. Every test opens app 20000003 through H5Page's default start.
 */
package com.alibaba.ib.camera.mark.core.jsbridge

import com.alibaba.fastjson.JSON
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.NavHostFragment
import com.alibaba.ib.camera.mark.IBApplication
import com.alibaba.ib.camera.mark.R
import com.alibaba.ib.camera.mark.biz.album.ui.PreviewGalleryFragment
import com.alibaba.ib.camera.mark.biz.camera.IBCaptureActivity
import com.alibaba.ib.camera.mark.biz.album.viewmodel.IBAlbumViewModel
import com.alibaba.ib.camera.mark.core.util.factory.IBAlbumVMFactory
import com.alibaba.ib.camera.mark.biz.album.IBAlbumActivity
import com.alibaba.ib.camera.mark.core.service.jscore.IBJavaScriptEngine
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import start.AppHost

/** Page calls that reach other parts of the app: a script app's listener, the router, and an unknown action. */
@RunWith(RobolectricTestRunner::class)
@Config(application = IBApplication::class)
class JsBridgeNavigationTest {
    @Test
    fun notificationReachesScriptApp_openRouteOpensAlbum_unknownActionIsRefused() {
        val page = H5Page.open("20000003")
        // The script records the data of each 'refresh' message in got, and app({}) is called at
        // its end.
        page.call("script.install", mapOf("script" to "var got = null; ib.addMessageListener('refresh', function (d) { got = d; }); app({});"))
        val engine = IBJavaScriptEngine.ibJavaScriptEngineMap.getValue("20000003")
        // This pool is where the engine's script work runs, so reads of got below are submitted to
        // it too.
        val scriptThread = IBJavaScriptEngine.getQuickJsPool("20000003")!!
        scriptThread.submit {}.get() // the installed script has run
        // The name inside param picks the listener, and the whole param map, including count 2,
        // reaches it as d.
        val notified = page.call("notification.post", mapOf("name" to "IBScriptApplicationMessageNotification",
            "param" to JSON.toJSONString(mapOf("name" to "refresh", "count" to 2))))
        assertEquals(true, notified["success"])
        // got is read back as JSON text because the engine's answer is parsed here with fastjson.
        val got = scriptThread.submit<Any?> { engine.executeScript("JSON.stringify(got)") }.get()
        assertEquals(2, JSON.parseObject(got as String)["count"])

        assertEquals(true, page.call("openRoute", mapOf("url" to "https://portal.example/media/library?isApp=true"))["success"])
        val app = shadowOf(RuntimeEnvironment.getApplication())
        // Skips other started activities until the album's intent, and throws if none was started.
        val intent = generateSequence { app.nextStartedActivity }.first { it.component?.className == IBAlbumActivity::class.java.name }
        assertTrue(intent.getBooleanExtra("isApp", false))

        // Unknown actions answer error 1 with a message that names the action.
        val refused = page.call("no.such.action", mapOf("a" to 1))
        assertEquals(listOf(1, "not implemented: no.such.action"), listOf(refused["error"], refused["errorMessage"]))
    }

    @Test
    fun materialRouteOpensTheMaterialPageOfTheShippedConfig() {
        val page = H5Page.open("20000003")
        assertEquals(true, page.call("openRoute", mapOf("url" to "https://portal.example/material"))["success"])
        // The material route opens an H5 page whose data is the material address from the shipped
        // config.
        assertEquals("https://portal.example/homepage/#/material", H5Page.started().activity.intent.data.toString())
    }

    @Test
    fun previewListOpensThePreviewOfTheImages() {
        val page = H5Page.open("20000003")
        val images = listOf("https://static.example/a.jpg", "https://static.example/b.jpg")
        // A missing "error" is treated as 0, so only an explicit nonzero error fails the check.
        assertEquals(0, page.call("image.previewList", mapOf("imageList" to images, "index" to 1))["error"] ?: 0)
        val capture = AppHost.launch(shadowOf(page.activity).nextStartedActivity) as IBCaptureActivity
        val host = capture.supportFragmentManager.findFragmentById(R.id.fragment_container_camera) as NavHostFragment
        assertTrue(host.childFragmentManager.primaryNavigationFragment is PreviewGalleryFragment)
        val album = ViewModelProvider(capture, IBAlbumVMFactory())[IBAlbumViewModel::class.java]
        // Pending media keep the images' order, and they are loaded once.
        assertEquals(images, album.pendingMedia.map { it.accessUrl!!.mediaUrl })
        assertEquals(1, album.loadCount)
    }
}
