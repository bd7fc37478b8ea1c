/*
 * Installs two offline packages as tar files, lists their ids in the remote config and checks what
 * the H5 resource provider serves after start-up. installPackage writes each archive under
 * filesDir/nebulaInstallApps. The test then launches the app, clicks the agree view of the latest
 * dialog and waits for start-up. It looks the provider up by class name, polls until both hosts
 * are indexed and reads each URL through it.
 */
package com.alibaba.ib.camera.mark.core.jsbridge

import android.view.View
import com.alibaba.ib.camera.mark.IBApplication
import com.alibaba.ib.camera.mark.R
import com.alibaba.ib.camera.mark.core.service.jscore.RemoteConfig
import com.alipay.mobile.nebula.provider.H5ResProvider
import com.alipay.mobile.nebula.util.H5Utils
import org.apache.commons.compress.archivers.tar.TarArchiveEntry
import org.apache.commons.compress.archivers.tar.TarArchiveOutputStream
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import start.AppHost
import start.SignIn
import java.io.File

/** Offline H5 packages installed on the device: after start-up the H5 container serves the files of each listed one. */
@RunWith(RobolectricTestRunner::class)
@Config(application = IBApplication::class, shadows = [RemoteConfig::class])
class OfflinePackagesTest {
    @After fun release() = AppHost.releaseGate()

    private fun installPackage(appId: String, files: Map<String, String>) {
        val tar = File(RuntimeEnvironment.getApplication().filesDir, "nebulaInstallApps/$appId.tar")
        tar.parentFile!!.mkdirs()
        TarArchiveOutputStream(tar.outputStream()).use { out ->
            files.forEach { (name, text) ->
                out.putArchiveEntry(TarArchiveEntry(name).apply { size = text.toByteArray().size.toLong() })
                // The size set just above is the encoded byte count, not the character count, and
                // the bytes written here must match it before closeArchiveEntry.
                out.write(text.toByteArray())
                out.closeArchiveEntry()
            }
        }
    }

    @Test
    fun everyListedPackageIsServed() {
        // RemoteConfig.values is a static map, so these keys stay set for any later test in the
        // same JVM that does not clear it.
        RemoteConfig.values["global_offline_package_strategy"] = "1"
        RemoteConfig.values["global_offline_ids"] = "[\"20000010\", \"20000011\"]"
        installPackage("20000010", mapOf("inspect.example/index.js" to "var page = 'inspect';"))
        installPackage("20000011", mapOf("tuti.example/app.css" to "body { color: red; }", "tuti.example/logo.png" to "png"))

        AppHost.launch()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tv_agree).performClick()
        AppHost.awaitStartup()
        val provider = H5Utils.getProvider<H5ResProvider>(H5ResProvider::class.java.name)
        // the index is built on the update thread
        SignIn.await { provider.contains("https://inspect.example/index.js") && provider.contains("https://tuti.example/app.css") }
        // A resource the provider lacks gives null; use closes each stream once it is read.
        val served = listOf("https://inspect.example/index.js", "https://tuti.example/app.css", "https://tuti.example/logo.png")
            .map { url -> provider.getResource(url)?.use { String(it.readBytes()) } }
        // scripts, styles and pages of both packages; other files stay with the network
        assertEquals(listOf("var page = 'inspect';", "body { color: red; }", null), served)
    }
}
