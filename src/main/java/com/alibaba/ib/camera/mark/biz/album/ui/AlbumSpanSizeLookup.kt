package com.alibaba.ib.camera.mark.biz.album.ui

import androidx.recyclerview.widget.GridLayoutManager

/** A date title spans the whole row of three; a photo or video takes one column. */
class AlbumSpanSizeLookup(private val fragment: IBAlbumFragment) : GridLayoutManager.SpanSizeLookup() {
    override fun getSpanSize(position: Int): Int =
        if (fragment.albumAdapter?.items?.getOrNull(position)?.isTitle == true) 3 else 1
}
