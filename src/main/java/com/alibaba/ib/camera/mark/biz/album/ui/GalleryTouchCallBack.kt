package com.alibaba.ib.camera.mark.biz.album.ui

import com.alibaba.ib.camera.mark.core.uikit.widget.customview.PinchImageView
import com.alibaba.ib.camera.mark.databinding.FragmentGalleryBinding

/** While a photo is pinched or zoomed, the gallery's pager stops swiping. */
class GalleryTouchCallBack(private val binding: FragmentGalleryBinding) : PinchImageView.InTouchCallBack {
    override fun onInTouch(inTouch: Boolean) {
        binding.viewPager.isUserInputEnabled = !inTouch
    }
}
