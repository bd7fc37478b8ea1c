/*
 * Checks that the adapter calls its preload listener when a row near the end of the list is bound.
 * It builds a ten-row adapter with a preload offset of three and counts the listener's calls in
 * `asked`. It also checks that once loading starts, or when there is no next page, no further
 * request is made.
 */
package com.alibaba.ib.camera.mark.biz.album.ui.adapter

import android.widget.AdapterView
import androidx.fragment.app.Fragment
import com.alibaba.ib.camera.mark.core.model.entity.MediaStoreModel
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The team album asks for its next page as rows near the end are bound, once per load. */
@RunWith(RobolectricTestRunner::class)
class TeamAlbumAdapterTest {
    /**
     * JUnit creates a new instance for each test, so every test starts this count at zero.
     */
    private var asked = 0

    private fun adapter(hasMore: Boolean) = TeamAlbumAdapter(Fragment(),
        MutableList(10) { MediaStoreModel("$it", type = 1) }, false, false,
        AdapterView.OnItemClickListener { _, _, _, _ -> }).apply {
        loadMoreEnabled = true
        // With ten rows, position 7 (10 − 3) is the first one that should ask, so binding position
        // 6 stays silent.
        preloadOffset = 3
        this.hasMore = hasMore
        preLoadListener = object : OnPreLoadListener { override fun onPreLoad() { asked++ } }
    }

    @Test
    fun nextPageIsAskedOnceNearTheEnd() {
        val a = adapter(hasMore = true)
        a.onBindItem(null, a.items[6], 6)
        assertEquals(0, asked)
        a.onBindItem(null, a.items[7], 7)
        a.onBindItem(null, a.items[8], 8)
        // Binding position 8 adds no second call, because the status is already Loading after
        // position 7.
        assertEquals(1, asked)
        assertEquals(LoadMoreStatus.Loading, a.loadMoreStatus)
    }

    @Test
    fun lastPageAsksForNothing() {
        val a = adapter(hasMore = false)
        a.onBindItem(null, a.items[9], 9)
        // With `hasMore` false, not even the last row asks for a page.
        assertEquals(0, asked)
    }
}
