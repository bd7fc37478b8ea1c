package com.alibaba.ib.camera.mark.biz.album.ui

import androidx.recyclerview.widget.GridLayoutManager
import com.alibaba.ib.camera.mark.core.model.entity.MediaStoreModel

/** A date title spans the whole row of three; a photo or video takes one column. */
class AlbumSpanSizeLookup(private val items: () -> List<MediaStoreModel>?) : GridLayoutManager.SpanSizeLookup() {
    constructor(fragment: IBAlbumFragment) : this({ fragment.albumAdapter?.items })

    override fun getSpanSize(position: Int): Int =
        if (items()?.getOrNull(position)?.isTitle == true) 3 else 1
}
