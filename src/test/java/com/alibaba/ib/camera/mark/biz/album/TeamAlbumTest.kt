package com.alibaba.ib.camera.mark.biz.album

import com.alibaba.ib.camera.mark.IBApplication
import com.alibaba.ib.camera.mark.biz.album.viewmodel.TeamAlbumViewModel
import com.alibaba.ib.camera.mark.core.model.entity.FilterModel
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import org.junit.Assert.assertEquals
import org.junit.After
import org.junit.BeforeClass
import start.AppHost
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper

/** The team album pages through the backend's gallery of the chosen project. */
@RunWith(RobolectricTestRunner::class)
@Config(application = IBApplication::class)
class TeamAlbumTest {
    companion object {
        @JvmStatic
        @BeforeClass
        fun backend() {
            AlbumSession.server
        }
    }

    @After
    fun releaseGate() = AppHost.releaseGate()

    private fun waitFor(vm: TeamAlbumViewModel, count: Int) {
        val end = System.currentTimeMillis() + 15_000
        while (vm.loadedMedia.size != count && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper()
            Thread.sleep(10)
        }
        assertEquals(count, vm.loadedMedia.size)
    }

    @Test
    fun teamAlbumPagesThroughTheServerList() {
        AlbumSession.begin()
        val vm = TeamAlbumViewModel()
        vm.selectProject(FilterModel("一号工地", "101", false))
        vm.loadMedia()
        waitFor(vm, 50)
        assertEquals(60, vm.totalCount.value)
        assertEquals("t0", vm.loadedMedia.first().mediaId)

        val refresh = SmartRefreshLayout(RuntimeEnvironment.getApplication())
        vm.onLoadMore(refresh)
        waitFor(vm, 60)
        assertEquals((0 until 60).map { "t$it" }, vm.loadedMedia.map { it.mediaId })

        vm.onRefresh(refresh)
        waitFor(vm, 50)
    }
}
