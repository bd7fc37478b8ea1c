/*
 * Tests the team album against the backend's gallery for project 101.
 * teamAlbumPagesThroughTheServerList drives TeamAlbumViewModel directly through loadMedia,
 * onLoadMore and onRefresh. The other tests go through openTeamAlbum: it signs in, registers
 * providers and JS APIs, and lets the account provider's login store the project list. It then
 * opens the album activity, switches to the team tab and waits for the first page of 50. The list
 * checks measure rows on a 1080-wide screen and compare bitmap pixels, which native graphics mode
 * makes real. The member chip test drives the picker page through H5Page.
 */
package com.alibaba.ib.camera.mark.biz.album

import android.content.Intent
import android.graphics.BitmapFactory
import android.graphics.drawable.BitmapDrawable
import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.FragmentActivity
import com.alibaba.ib.camera.mark.IBApplication
import com.alibaba.ib.camera.mark.R
import com.alibaba.ib.camera.mark.biz.album.ui.GalleryFragment
import com.alibaba.ib.camera.mark.databinding.FragmentGalleryBinding
import com.alibaba.ib.camera.mark.biz.album.ui.AlbumFragment
import com.alibaba.ib.camera.mark.biz.album.ui.TeamAlbumFragment
import com.alibaba.ib.camera.mark.core.jsbridge.H5Page
import com.alibaba.ib.camera.mark.core.lifecycle.startup.InitProviderTask
import com.alibaba.ib.camera.mark.core.lifecycle.startup.RegisterCustomJSApiTask
import com.alibaba.ib.camera.mark.core.service.account.AccountProvider
import com.alibaba.ib.camera.mark.core.util.IBProviderManager
import com.alibaba.ib.camera.mark.databinding.FilterTeamAlbumTitleBindingImpl
import com.alibaba.ib.camera.mark.databinding.FragmentTeamAlbumBindingImpl
import org.robolectric.Robolectric
import com.alibaba.ib.camera.mark.biz.album.viewmodel.TeamAlbumViewModel
import com.alibaba.ib.camera.mark.core.model.entity.FilterModel
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.BeforeClass
import start.AppHost
import start.SignIn
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLooper
import java.net.URL

/** The team album pages through the backend's gallery of the chosen project. */
@RunWith(RobolectricTestRunner::class)
@Config(application = IBApplication::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class TeamAlbumTest {
    companion object {
        @JvmStatic
        @BeforeClass
        fun backend() {
            // Touching the lazy property starts the server before the first test of the class.
            AlbumSession.server
        }
    }

    @After
    fun releaseGate() = AppHost.releaseGate()

    /**
     * Polls with looper draining for up to 15 seconds, then asserts, so a timeout fails with the
     * count actually reached.
     */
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
        // Built outside any fragment; selecting project 101 before loadMedia sets which gallery is
        // fetched.
        val vm = TeamAlbumViewModel()
        vm.selectProject(FilterModel("一号工地", "101", false))
        vm.loadMedia()
        // The first page holds 50 of the project's 60 photos, starting with id "t0".
        waitFor(vm, 50)
        assertEquals(60, vm.totalCount.value)
        assertEquals("t0", vm.loadedMedia.first().mediaId)

        // A throwaway layout built on the application context, only to satisfy the callbacks'
        // parameter.
        val refresh = SmartRefreshLayout(RuntimeEnvironment.getApplication())
        // Appends the next page of 10, keeping the server order t0..t59.
        vm.onLoadMore(refresh)
        waitFor(vm, 60)
        assertEquals((0 until 60).map { "t$it" }, vm.loadedMedia.map { it.mediaId })

        // Reloads from the first page, replacing the list, so the count falls back to 50.
        vm.onRefresh(refresh)
        waitFor(vm, 50)
    }

    /** The album opened after sign-in (its project list stored, as LoginObserver hands it to the account provider), on its team tab. */
    private fun openTeamAlbum(): TeamAlbumFragment {
        AlbumSession.begin()
        // Must follow begin, which clears the providers; the JS API task makes the H5 bridge calls
        // used later available.
        InitProviderTask("providers").run()
        RegisterCustomJSApiTask("jsapi").run()
        val accounts = IBProviderManager.getProvider("accountProvider") as AccountProvider
        accounts.callMethod("login", null) {}
        val end = System.currentTimeMillis() + 15_000
        // Bounded wait for the project list fetch; unlike waitFor, it ends silently at the
        // timeout.
        while (accounts.threadPool?.isTerminated != true && System.currentTimeMillis() < end) Thread.sleep(10)

        val host = Robolectric.buildActivity(IBAlbumActivity::class.java, Intent().putExtra("type", "album")).setup().get() as FragmentActivity
        // The AlbumFragment is a child of a top-level fragment, hence the flatMap over child
        // managers.
        val album = host.supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }.filterIsInstance<AlbumFragment>().single()
        // Tab 1 is the team tab; selecting it attaches a TeamAlbumFragment to the activity's own
        // manager.
        album.binding!!.tabTitleSeg.getTabAt(1)!!.select()
        ShadowLooper.idleMainLooper()
        val team = host.supportFragmentManager.fragments.filterIsInstance<TeamAlbumFragment>().single()
        waitFor(team.viewModel, 50)
        return team
    }

    /** The team album's list laid out as on a phone screen. */
    private fun laidOut(team: TeamAlbumFragment): RecyclerView {
        ShadowLooper.idleMainLooper()
        // Same 1080 × 1920 exact layout as the personal album's cell helper, so rows bind and have
        // widths.
        val list = DataBindingUtil.getBinding<FragmentTeamAlbumBindingImpl>(team.requireView())!!.albumRecyclerView
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
        return list
    }

    /** The rows of the first two photos: the photos are six hours apart, so a day's header can fall between them. */
    private fun firstPhotoRows(team: TeamAlbumFragment) = team.albumAdapter!!.items.indices.filter { team.albumAdapter!!.items[it].type == 1 }.take(2)

    @Test
    fun teamAlbumShowsItsPhotosAsRows() {
        val team = openTeamAlbum()
        val list = laidOut(team)
        assertSame(team.albumAdapter, list.adapter)
        // the rows on screen: the day's header across the row, then the photos in the server's order, three to a row
        val shown = (0 until list.childCount).map { team.albumAdapter!!.items[list.getChildViewHolder(list.getChildAt(it)).bindingAdapterPosition] }
        assertEquals(listOf(false, true), shown.take(2).map { it.type == 1 })
        // The header spans 1080; a photo cell is 1080 / 3 = 360.
        assertEquals(listOf(1080, 360), (0..1).map { list.findViewHolderForAdapterPosition(it)!!.itemView.width })
        val photos = shown.filter { it.type == 1 }.map { it.mediaId }
        assertEquals(team.viewModel.loadedMedia.take(photos.size).map { it.mediaId }, photos)
        // each cell shows its own picture, the one the server links as its thumbnail
        val cells = firstPhotoRows(team).map { list.findViewHolderForAdapterPosition(it)!!.itemView.findViewById<ImageView>(R.id.im_thumbnail) }
        // Thumbnails load asynchronously, so the test waits until both cells hold bitmaps.
        SignIn.await { cells.all { it.drawable is BitmapDrawable } }
        val colours = cells.map { (it.drawable as BitmapDrawable).bitmap.getPixel(1, 1) }
        // Each expected pixel is read by fetching the thumbUrl straight from the server and
        // decoding it.
        assertEquals((0..1).map { i -> URL(team.viewModel.loadedMedia[i].thumbUrl!!.mediaUrl).openStream().use { BitmapFactory.decodeStream(it) }.getPixel(1, 1) }, colours)
        // Different pixels show each cell has its own picture, not one shared image.
        assertNotEquals(colours[0], colours[1])
    }

    @Test
    fun aTappedTeamPhotoOpensInTheGallery() {
        val team = openTeamAlbum()
        // Taps the second photo's thumbnail, which should open the gallery on index 1.
        laidOut(team).findViewHolderForAdapterPosition(firstPhotoRows(team)[1])!!.itemView.findViewById<View>(R.id.im_thumbnail).performClick()
        ShadowLooper.idleMainLooper()
        val gallery = team.requireActivity().supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }
            .filterIsInstance<GalleryFragment>().single()
        val pager = DataBindingUtil.getBinding<FragmentGalleryBinding>(gallery.requireView())!!.viewPager
        assertEquals(1, pager.currentItem)
        // the photo behind the cell, not its thumbnail
        SignIn.await {
            ((pager.getChildAt(0) as RecyclerView).findViewHolderForAdapterPosition(1)?.itemView
                ?.findViewById<ImageView>(R.id.iv_media_origin))?.drawable != null
        }
        // The server's served list proves the full image of t1 was fetched, not only its
        // thumbnail.
        assertTrue("/files/gallery/t1.png" in AlbumSession.server.served)
    }

    @Test
    fun aWeekPresetNarrowsTheTeamPhotos() {
        val team = openTeamAlbum()
        // the date panel's "最近7天", then its confirm
        team.Event().onItemSelected(0)
        team.Event().onPersonSelected()
        // Read after confirming; the `!!` fails if the preset did not set a start time.
        val start = team.filterViewModel.startTime!!
        val end = System.currentTimeMillis() + 15_000
        // Waits while the unfiltered first page of 50 is still shown; the wait ends after 15
        // seconds regardless, and the assertions below decide.
        while (team.viewModel.loadedMedia.size == 50 && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper()
            Thread.sleep(10)
        }
        val shown = team.viewModel.loadedMedia
        // A proper subset: at least one photo, and fewer than the 50 unfiltered.
        assertTrue(shown.size in 1..49)
        assertTrue(shown.all { it.dateAdded.time >= start })
    }

    @Test
    fun projectChipsShowAndTheMemberPickersChoiceReloadsWithTheirPhotos() {
        val team = openTeamAlbum()
        ShadowLooper.idleMainLooper()
        val teamBinding = DataBindingUtil.getBinding<FragmentTeamAlbumBindingImpl>(team.requireView())!!
        // The photo list is visible and the group view is hidden.
        assertEquals(listOf(View.VISIBLE, View.GONE), listOf(teamBinding.albumRecyclerView.visibility, teamBinding.group.visibility))
        assertEquals(listOf("全部项目", "一号工地"), team.filterAdapter!!.items!!.map { it.name })

        // the member chip opens the member picker page, which posts the two members chosen
        val title = (teamBinding.filterTitleBinding
            as FilterTeamAlbumTitleBindingImpl).mboundView31!!.titleView
        title.performClick()
        // The H5 page the click started.
        val picker = H5Page.started()
        val chosen = listOf(mapOf("id" to "1", "memberName" to "张三"), mapOf("id" to "3", "memberName" to "王五"))
        // A code of 0 means the bridge accepted the post.
        assertEquals(0, picker.call("notification.post", mapOf("name" to "member_filter", "list" to chosen))["code"])
        waitFor(team.viewModel, 40)
        // With members "1" and "3" chosen, the expected ids keep t<i> for i % 3 != 1. Of 0..59
        // that leaves exactly 40: t0, t2, t3, t5, and so on.
        assertEquals((0 until 60).filter { it % 3 != 1 }.take(40).map { "t$it" }, team.viewModel.loadedMedia.map { it.mediaId })
        // The label is the first chosen member's name followed by 等.
        assertEquals("张三等", team.viewModel.memberFilter.value?.name)
    }
}
