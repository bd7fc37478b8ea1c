/*
 * Tests the personal album over photos saved with AlbumSession. Each test calls begin (directly or
 * through openWithPhotos), saves photos at chosen times and opens an album host activity. It then
 * polls with waitUntil until the view model reaches the expected state. Taps are simulated by
 * invoking the same listeners and adapter callbacks the views use. Dialog texts, result intents
 * and share intents are checked against the database through AlbumSession.mediaRows and against
 * files under filesDir/media. The backend server is started once per class in @BeforeClass.
 */
package com.alibaba.ib.camera.mark.biz.album

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.TextView
import android.widget.ImageView
import android.view.ViewGroup
import android.graphics.drawable.GradientDrawable
import android.net.Uri
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import com.alibaba.ib.camera.mark.IBApplication
import com.alibaba.ib.camera.mark.R
import com.alibaba.ib.camera.mark.biz.album.ui.AlbumItemListener
import com.alibaba.ib.camera.mark.biz.album.ui.ChooseStartTimeListener
import com.alibaba.ib.camera.mark.biz.album.ui.GalleryFragment
import com.alibaba.ib.camera.mark.biz.album.ui.IBAlbumFragment
import com.alibaba.ib.camera.mark.biz.camera.IBCaptureActivity
import com.alibaba.ib.camera.mark.core.model.entity.AlbumAction
import com.alibaba.ib.camera.mark.core.model.entity.FilterModel
import com.alibaba.ib.camera.mark.core.uikit.base.KAdapter
import com.alibaba.ib.camera.mark.core.lifecycle.startup.InitProviderTask
import com.alibaba.ib.camera.mark.core.service.account.AccountProvider
import com.alibaba.ib.camera.mark.core.util.IBProviderManager
import com.alibaba.ib.camera.mark.databinding.FragmentIbAlbumBinding
import com.alibaba.ib.camera.mark.databinding.FragmentIbAlbumBindingImpl
import com.alibaba.ib.camera.mark.databinding.FragmentGalleryBinding
import com.alibaba.ib.camera.mark.core.uikit.widget.customview.PinchImageView
import androidx.recyclerview.widget.RecyclerView
import org.json.JSONArray
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.BeforeClass
import start.AppHost
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import java.io.File

/** The personal album over photos saved by the app: filters, the nine-photo limit, delete, and the H5 picker. */
@RunWith(RobolectricTestRunner::class)
@Config(application = IBApplication::class)
class PersonalAlbumTest {
    companion object {
        /**
         * 24 * 3,600,000 = 86,400,000 milliseconds.
         */
        private const val DAY = 24 * 3600_000L

        @JvmStatic
        @BeforeClass
        fun backend() {
            // Touching the lazy property is enough to start the server before the first test of
            // the class.
            AlbumSession.server
        }
    }

    @After
    fun releaseGate() = AppHost.releaseGate()

    /**
     * Polls every 10 ms, draining the main looper each time, and throws IllegalStateException
     * after 15 seconds. The final idle runs any callbacks posted by the change that satisfied the
     * condition.
     */
    private fun waitUntil(what: String, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 15_000
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out waiting for $what" }
            ShadowLooper.idleMainLooper()
            Thread.sleep(10)
        }
        ShadowLooper.idleMainLooper()
    }

    private fun open(activity: Class<out Activity>, extras: Intent = Intent()): Pair<FragmentActivity, IBAlbumFragment> {
        // The "type" = "album" extra is always added, on top of any extras the caller passed;
        // setup() drives the activity through create, start and resume.
        val host = Robolectric.buildActivity(activity, extras.putExtra("type", "album")).setup().get() as FragmentActivity
        var album: IBAlbumFragment? = null
        // The fragment may only be attached after queued work runs, so it is looked up again on
        // each poll. The page counts as ready once mediaListLiveData holds any value, even an
        // empty list.
        waitUntil("the personal album page") {
            album = host.supportFragmentManager.fragments.filterIsInstance<IBAlbumFragment>().firstOrNull()
            album?.albumViewModel?.mediaListLiveData?.value != null
        }
        // The `!!` holds because the wait only ends when album was found.
        return host to album!!
    }

    /** A signed-in album with [count] saved photos a minute apart, opened and loaded. */
    private fun openWithPhotos(count: Int): Pair<FragmentActivity, IBAlbumFragment> {
        AlbumSession.begin()
        val now = System.currentTimeMillis()
        // Photo i is saved i minutes before now, so index 0 is the newest.
        repeat(count) { AlbumSession.savePhoto(now - it * 60_000L) }
        val opened = open(IBAlbumActivity::class.java)
        // loadedMedia can lag behind the first mediaListLiveData value that open waited for.
        waitUntil("$count photos") { opened.second.albumViewModel.loadedMedia.size == count }
        return opened
    }

    /**
     * A bare View carrying id iv_exec is passed as the tapped view, which toggles the check of
     * loadedMedia[index]. The index here is the position in loadedMedia, not the adapter position,
     * which includes day headers.
     */
    private fun check(album: IBAlbumFragment, index: Int) = AlbumItemListener(album)
        .invoke(View(album.requireContext()).apply { id = R.id.iv_exec }, album.albumViewModel.loadedMedia[index], index)

    @Suppress("UNCHECKED_CAST")
    private fun tapAction(album: IBAlbumFragment, code: String) {
        // The filter list's adapter holds the action bar's AlbumActions; the unchecked cast is why
        // the warning is suppressed.
        val actions = DataBindingUtil.getBinding<FragmentIbAlbumBinding>(album.requireView())!!.filterList.adapter
            as KAdapter<AlbumAction>
        // An unknown code gives -1, and items[-1] then throws.
        val index = actions.items!!.indexOfFirst { it.code == code }
        actions.itemClickListener!!.invoke(album.requireView(), actions.items!![index], index)
        // Lets the dialog or started activity caused by the action appear before the caller looks
        // for it.
        ShadowLooper.idleMainLooper()
    }

    @Test
    fun savedPhotosShowFilteredByProjectThenByDate() {
        AlbumSession.begin()
        val now = System.currentTimeMillis()
        AlbumSession.savePhoto(now - 10 * DAY, AlbumSession.project(101, "一号工地"))
        AlbumSession.savePhoto(now - DAY, AlbumSession.project(101, "一号工地"))
        AlbumSession.savePhoto(now - DAY - 1000)
        val (_, album) = open(IBAlbumActivity::class.java)
        val vm = album.albumViewModel
        waitUntil("three photos") { vm.loadedMedia.size == 3 }
        // one day header before each day's photos, newest first
        assertEquals(listOf(true, false, false, true, false), vm.mediaListLiveData.value!!.map { it.isTitle })

        // Chooses the project whose id is "101" as the second chip.
        album.mFilterVM.selectFilter(FilterModel("一号工地", "101", false), 1)
        waitUntil("the project's two photos") { vm.loadedMedia.size == 2 }
        // Each loaded photo is matched to its database row by mediaId to confirm it belongs to
        // project 101.
        assertTrue(vm.loadedMedia.all { m -> AlbumSession.mediaRows().first { it.mediaId.toString() == m.mediaId }.projectId == 101L })

        // Sets the start time three days back, then confirms. Of project 101's photos (now−10 days
        // and now−1 day), only the now−1 day one stays.
        ChooseStartTimeListener(album).invoke(now - 3 * DAY)
        album.Event().onPersonSelected()
        waitUntil("the project's photo of the last three days") { vm.loadedMedia.size == 1 }
        assertEquals(now - DAY, vm.loadedMedia[0].dateAdded.time)

        // another project's one photo of that day gives as many rows, and they show it
        AlbumSession.savePhoto(now - DAY + 1000, AlbumSession.project(102, "二号工地"))
        album.mFilterVM.selectFilter(FilterModel("二号工地", "102", false), 2)
        waitUntil("the other project's photo") { vm.loadedMedia.single().dateAdded.time == now - DAY + 1000 }
    }

    @Test
    fun tenthPhotoIsRefusedAndDeleteRemovesTheRowAndFile() {
        val (host, album) = openWithPhotos(10)
        (0 until 10).forEach { check(album, it) }
        tapAction(album, "SHARE")
        val tips = host.supportFragmentManager.findFragmentByTag("tips") as DialogFragment
        assertEquals("最多选择9张照片", tips.requireView().findViewById<TextView>(R.id.tv_tips).text.toString())

        (1 until 10).forEach { check(album, it) }
        assertEquals(1, album.albumViewModel.checkedMedia.size)
        // a reload keeps the check and counts the nine photos left unchecked
        ShadowLooper.idleMainLooper()
        val unselected = mutableListOf<Int?>()
        album.albumViewModel.unselectedCount.observeForever { unselected.add(it) }
        album.albumViewModel.loadMedias()
        // LiveData hands a new forever-observer the value it already holds, so the first entry
        // predates the reload and the reload's count is the second: 10 photos − 1 checked = 9.
        waitUntil("the reload's count") { unselected.size == 2 }
        assertEquals(9, unselected[1])
        // The database row of the one checked photo, found by mediaId.
        val doomed = AlbumSession.mediaRows().first { it.mediaId.toString() == album.albumViewModel.checkedMedia[0].mediaId }
        // first() throws if no file with that name exists under filesDir/media.
        val file = File(album.requireContext().filesDir, "media").walk().first { it.name == doomed.fileName }
        tapAction(album, "DEL")
        // The confirm dialog lives in the album's parent fragment manager under the tag
        // "PhotoDelDialog"; its title counts the single checked photo.
        val confirm = album.parentFragmentManager.findFragmentByTag("PhotoDelDialog") as DialogFragment
        assertEquals("确定删除这1张照片吗？", confirm.requireView().findViewById<TextView>(R.id.tv_title).text.toString())
        confirm.requireView().findViewById<View>(R.id.tv_confirm).performClick()
        // Deletion is asynchronous, so the test waits for the row count to drop from 10 to 9.
        waitUntil("the row deleted") { AlbumSession.mediaRows().size == 9 }
        assertTrue(AlbumSession.mediaRows().none { it.mediaId == doomed.mediaId })
        assertFalse(file.exists())
    }

    @Test
    fun captureActivityInAlbumModeReturnsThePhotosChosenUpToThePagesCount() {
        AlbumSession.begin()
        val now = System.currentTimeMillis()
        repeat(3) { AlbumSession.savePhoto(now - it * 1000L) }
        // as ChooseMediaCmd starts it for a page's camera.chooseMedia {count: 2}
        val (host, album) = open(IBCaptureActivity::class.java, Intent().putExtra("count", 2))
        // Checking all three against a count of 2: the done button shows 2, and the third cell
        // carries no number.
        waitUntil("three photos") { album.albumViewModel.loadedMedia.size == 3 }
        (0 until 3).forEach { check(album, it) }
        ShadowLooper.idleMainLooper()
        // The cast to the generated Impl is needed to reach doneText.
        val done = (DataBindingUtil.getBinding<FragmentIbAlbumBinding>(album.requireView()) as FragmentIbAlbumBindingImpl).doneText
        assertEquals("完成(2)", done.text.toString())
        // picking for a page, a checked cell shows its number
        assertEquals(listOf("1", "2", ""), (1..3).map { cell(album, it).findViewById<ViewGroup>(R.id.iv_exec).getChildAt(1) as TextView }
            .map { if (it.isShown) it.text.toString() else "" })
        // Finishes with RESULT_OK and a "checkList" JSON array. Its accessUrl entries are compared
        // by file name with the two rows of latest createTime.
        done.performClick()

        assertTrue(host.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(host).resultCode)
        val chosen = JSONArray(shadowOf(host).resultIntent.getStringExtra("checkList"))
        val newest = AlbumSession.mediaRows().sortedByDescending { it.createTime }.take(2)
        // Only the last path segment is compared, with a "/" prefix on both sides, so the test
        // does not depend on the directory the app copies to.
        assertEquals(newest.map { "/" + it.fileName }, (0 until chosen.length()).map {
            "/" + chosen.getJSONObject(it).getString("accessUrl").substringAfterLast('/') })
        // The first accessUrl must be a readable local file path.
        assertTrue(File(chosen.getJSONObject(0).getString("accessUrl")).exists())
    }

    @Test
    fun tappedPhotoOpensTheGalleryWhichShowsAndSwipesThePhotos() {
        val (host, album) = openWithPhotos(3)
        // A bare View without the check mark's id opens the gallery. Position 2 is
        // loadedMedia[1]'s adapter position, since the day header sits at 0; the pager is expected
        // to open on media index 1.
        AlbumItemListener(album).invoke(View(album.requireContext()), album.albumViewModel.loadedMedia[1], 2)
        ShadowLooper.idleMainLooper()

        val gallery = host.supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }
            .filterIsInstance<GalleryFragment>().single()
        // Three pages, one per loaded photo.
        val pager = DataBindingUtil.getBinding<FragmentGalleryBinding>(gallery.requireView())!!.viewPager
        assertEquals(3, pager.adapter!!.itemCount)
        assertEquals(1, pager.currentItem)
        // Child 0 of the pager is its inner RecyclerView; the photo counts as drawn once the page
        // at position 1 has a drawable.
        waitUntil("the photo drawn") {
            ((pager.getChildAt(0) as RecyclerView).findViewHolderForAdapterPosition(1)?.itemView
                ?.findViewById<PinchImageView>(R.id.iv_media))?.drawable != null
        }

        // A fake drag left by 80% of the page width should settle on the next page, index 2.
        pager.beginFakeDrag()
        pager.fakeDragBy(-pager.width * 0.8f)
        pager.endFakeDrag()
        waitUntil("the next photo") { pager.currentItem == 2 }
    }

    @Test
    fun projectChipsShowTheSignedInMembersProjectOnce() {
        AlbumSession.begin()
        // Must run after begin, because begin clears the registered providers.
        InitProviderTask("providers").run()
        val accounts = IBProviderManager.getProvider("accountProvider") as AccountProvider
        // what LoginObserver hands the account provider once the sign-in is stored: the project list is fetched and stored
        accounts.callMethod("login", null) {}
        // A null pool never reads as terminated, so the wait then runs until the 15-second timeout
        // fails it.
        waitUntil("the project list stored") { accounts.threadPool?.isTerminated == true }
        val (_, album) = open(IBAlbumActivity::class.java)
        // The first chip is the "all projects" entry, followed by the signed-in member's one
        // project, listed once.
        assertEquals(listOf("全部项目", "一号工地"), album.mFilterVM.filterModels.value!!.map { it.name })
    }

    /** The cell of the album's list at adapter [position], laid out as on a phone screen. */
    private fun cell(album: IBAlbumFragment, position: Int): View {
        val list = DataBindingUtil.getBinding<FragmentIbAlbumBinding>(album.requireView())!!.listImg
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
        return list.findViewHolderForAdapterPosition(position)!!.itemView
    }

    @Test
    fun checkedCellsShowTheirMark() {
        // Three photos under one day header, so adapter positions 1..3 are loadedMedia 0..2.
        val (_, album) = openWithPhotos(3)
        // Checks the third photo, which is adapter position 3.
        check(album, 2)
        ShadowLooper.idleMainLooper()
        // row 0 is the day's header; a checked cell's mark is the check, an unchecked one's the empty ring
        val marks = (1..3).map { cell(album, it).findViewById<View>(R.id.iv_exec) }
        waitUntil("the marks shown") { marks.all { it.isShown } }
        // Child 2 of each iv_exec group is an ImageView whose drawable is a GradientDrawable.
        val colours = marks.map { ((it as ViewGroup).getChildAt(2) as ImageView).drawable as GradientDrawable }.map { it.color!!.defaultColor }
        // The hex literals are Long in Kotlin because they exceed Int.MAX_VALUE; toInt gives the
        // signed ARGB Int that defaultColor returns. Only position 3 differs.
        assertEquals(listOf(0xFFB0B0B0, 0xFFB0B0B0, 0xFFDEB702).map { it.toInt() }, colours)
    }

    @Test
    fun shareSendsTheCheckedPhotosToTheChooser() {
        val (host, album) = openWithPhotos(3)
        check(album, 0)
        check(album, 2)
        tapAction(album, "SHARE")
        // nextStartedActivity returns and removes the first activity started, here the chooser.
        val chooser = shadowOf(host).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val share = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertEquals(Intent.ACTION_SEND_MULTIPLE, share.action)
        // The streams must be the checked photos' contentUris, in check order: loadedMedia 0, then
        // 2.
        assertEquals(listOf(0, 2).map { album.albumViewModel.loadedMedia[it].contentUri },
            share.getParcelableArrayListExtra(Intent.EXTRA_STREAM, Uri::class.java))
    }
}
