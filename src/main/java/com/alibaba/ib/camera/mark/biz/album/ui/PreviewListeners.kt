package com.alibaba.ib.camera.mark.biz.album.ui

import com.alibaba.ib.camera.mark.core.uikit.widget.customview.PinchImageView
import com.alibaba.ib.camera.mark.databinding.FragmentPreviewGalleryBinding

/** While a previewed photo is pinched or zoomed, the preview pager stops swiping. */
class PreviewListeners(private val binding: FragmentPreviewGalleryBinding) : PinchImageView.InTouchCallBack {
    override fun onInTouch(inTouch: Boolean) {
        binding.viewPager.isUserInputEnabled = !inTouch
    }
}
