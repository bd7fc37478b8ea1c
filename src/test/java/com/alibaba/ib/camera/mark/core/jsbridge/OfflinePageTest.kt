/*
 * Opens a mini-app page for one appId whose package is installed as a tar under the virtual host
 * <appId>.h5app.example. The test checks that the page starts at that host's index.html and polls
 * the page's loader until app.js comes from the package. It then calls nav.setTitleTab through the
 * bridge and inspects the TabLayout it adds to the title bar. release() runs AppHost.releaseGate()
 * after the test.
 */
package com.alibaba.ib.camera.mark.core.jsbridge

import android.view.View
import android.view.ViewGroup
import com.alibaba.ib.camera.mark.IBApplication
import com.google.android.material.tabs.TabLayout
import org.apache.commons.compress.archivers.tar.TarArchiveEntry
import org.apache.commons.compress.archivers.tar.TarArchiveOutputStream
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import start.AppHost
import java.io.File

/** An offline package's page opened as the app opens a mini-app with the shipped config: served from the package through the app's resource provider, under the app's title bar. */
@RunWith(RobolectricTestRunner::class)
@Config(application = IBApplication::class)
class OfflinePageTest {
    /**
     * The same id names the tar file and forms the virtual host that every entry and URL uses.
     */
    private val appId = "2021000000000101"

    @After fun release() = AppHost.releaseGate()

    /** The package as the update installs it: files/nebulaInstallApps/<appId>.tar with entries under the app's virtual host. */
    private fun install(files: Map<String, String>) {
        // apply returns the File itself, so tar already has its parent folder created.
        val tar = File(RuntimeEnvironment.getApplication().filesDir, "nebulaInstallApps/$appId.tar").apply { parentFile!!.mkdirs() }
        TarArchiveOutputStream(tar.outputStream()).use { out ->
            files.forEach { (name, text) ->
                val bytes = text.toByteArray()
                out.putArchiveEntry(TarArchiveEntry("$appId.h5app.example/$name").apply { size = bytes.size.toLong() })
                out.write(bytes)
                out.closeArchiveEntry()
            }
        }
    }

    @Test
    fun pageComesFromThePackageAndSetsTitleTabs() {
        // index.html refers to app.js by a relative path, so both resolve under the same host.
        install(mapOf("index.html" to "<html><script src=\"app.js\"></script></html>", "app.js" to "console.log('巡检')"))
        val page = H5Page.open(appId)
        assertEquals("https://$appId.h5app.example/index.html", page.activity.intent.data.toString())
        var script: String? = null
        // The poll gives up after ten seconds and leaves script null, so the assertion below fails
        // rather than hanging.
        val end = System.currentTimeMillis() + 10_000
        while (script == null && System.currentTimeMillis() < end) { // the package is indexed on a start-up thread
            // A null response or null data keeps script null and the loop going.
            script = page.load("https://$appId.h5app.example/app.js")?.data?.reader()?.readText()
            Thread.sleep(20)
        }
        assertEquals("console.log('巡检')", script)

        // selectedIndex 1 picks the second of the two labels; the bridge answer must carry success
        // true.
        assertEquals(true, page.call("nav.setTitleTab", mapOf("items" to listOf("待办", "已办"), "selectedIndex" to 1))["success"])
        // Title-bar changes are posted to the main looper and appear only after it runs.
        ShadowLooper.idleMainLooper()
        val titleBar = page.activity.h5TitleBar as ViewGroup
        // single() fails if the title bar has no TabLayout child or more than one.
        val tabs = (0 until titleBar.childCount).map { titleBar.getChildAt(it) }.filterIsInstance<TabLayout>().single()
        assertEquals(View.VISIBLE, tabs.visibility)
        // The selected tab's text is appended to the list of tab texts, so two tabs with index 1
        // selected give the second label twice.
        assertEquals(listOf("待办", "已办", "已办"), (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.text.toString() } + tabs.getTabAt(tabs.selectedTabPosition)!!.text.toString())
    }
}
