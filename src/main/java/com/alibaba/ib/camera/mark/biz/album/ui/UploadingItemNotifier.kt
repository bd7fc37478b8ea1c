package com.alibaba.ib.camera.mark.biz.album.ui

import com.alibaba.ib.camera.mark.databinding.FragmentIbAlbumBinding

/** Redraws the album item at [index] on the main thread once an upload has started. */
class UploadingItemNotifier(private val binding: FragmentIbAlbumBinding, private val index: Int) : Runnable {
    override fun run() {
        binding.albumAdapter?.notifyItemChanged(index)
    }
}
