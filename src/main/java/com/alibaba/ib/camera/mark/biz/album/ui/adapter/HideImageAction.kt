/*
 * Callable object that hides the given PinchImageView when invoked, and does nothing if it is
 * null.
 */
package com.alibaba.ib.camera.mark.biz.album.ui.adapter

import android.view.View
import com.alibaba.ib.camera.mark.core.uikit.widget.customview.PinchImageView

class HideImageAction(private val imageCache: PinchImageView?) : () -> Unit {
    override fun invoke() {
        imageCache?.visibility = View.GONE
    }
}
