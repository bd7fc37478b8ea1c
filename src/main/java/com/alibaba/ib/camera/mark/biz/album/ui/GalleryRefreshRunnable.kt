package com.alibaba.ib.camera.mark.biz.album.ui

import androidx.databinding.DataBindingUtil
import com.alibaba.ib.camera.mark.databinding.FragmentGalleryBinding

/** Redraws the gallery's pages after an edited photo has been saved. */
class GalleryRefreshRunnable(private val fragment: GalleryFragment) : Runnable {
    override fun run() {
        val view = fragment.view ?: return
        DataBindingUtil.getBinding<FragmentGalleryBinding>(view)?.viewPager?.adapter?.notifyDataSetChanged()
    }
}
