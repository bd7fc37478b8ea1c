package com.alibaba.ib.camera.mark.biz.album.ui

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** Leaves a 1 dp gap around each cell of the album grid. */
class AlbumItemDecoration(private val fragment: IBAlbumFragment) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val gap = fragment.resources.displayMetrics.density.toInt()
        outRect.set(gap, gap, gap, gap)
    }
}
