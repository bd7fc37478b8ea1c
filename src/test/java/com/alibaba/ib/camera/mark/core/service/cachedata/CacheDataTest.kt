/*
 * Signs a member in with downloads and waits until the cached H5 offline data and a drawing file
 * are both on disk. The test then changes the member's cache on the server and advances the main
 * looper by five minutes until the new part is cached. Finally it clears the server's request log
 * and checks that a loop seeing nothing newer only compares versions.
 */
package com.alibaba.ib.camera.mark.core.service.cachedata

import android.os.Looper
import com.alibaba.ib.camera.mark.IBApplication
import com.alibaba.ib.camera.mark.biz.camera.repository.local.CacheLocalDataSource
import com.alibaba.ib.camera.mark.core.service.download.DownloadManager
import org.junit.Test
import org.junit.Assert.assertFalse
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import start.BackendTest
import start.SignIn
import java.io.File
import java.time.Duration

/** A member's cached business data: loaded with its drawings at sign-in, then kept current by the five-minute loop. */
@RunWith(RobolectricTestRunner::class)
@Config(application = IBApplication::class)
class CacheDataTest : BackendTest() {

    @Test
    fun signInLoadsCacheAndDrawingsThenTheLoopTakesNewerParts() {
        signInWithDownloads("13800000003")
        val local = CacheLocalDataSource.getInstance()
        // SignIn.await is needed because sign-in loads the cache off the test thread.
        SignIn.await { local.getH5OfflineData()?.contains("d202") == true }
        // The drawing is stored as <uniqueKey>.ocf under DownloadManager.resourceRootPath.
        val drawing = File(DownloadManager.resourceRootPath, "d201.ocf")
        SignIn.await { drawing.isFile && drawing.readText() == "OCF 城东项目 一层平面图" }

        // The server now holds a newer part, which the next loop must fetch.
        backend.updateCache("13800000003", "tuti", "tt2", mapOf("name" to "二层平面", "projectId" to 201))
        // Advancing the main looper's clock by five minutes runs the delayed loop posted there.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(5))
        SignIn.await { local.getH5OfflineData()?.contains("二层平面") == true }

        // a loop with nothing newer on the server fetches nothing
        backend.served.clear()
        // Each poll advances one more minute until a version compare has been requested.
        SignIn.await { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1)); "/mob/cache/version/compare" in backend.served }
        // The pause gives any fetch that follows the compare time to reach the server before its
        // absence is asserted.
        Thread.sleep(500)
        assertFalse("/mob/cache/get" in backend.served)
    }
}
