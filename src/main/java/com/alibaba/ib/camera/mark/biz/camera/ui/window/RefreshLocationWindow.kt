/*
 * A bottom popup around refreshing the location is bound to the watermark view model. Refresh,
 * cancel and confirm clicks go to separate listeners, each given this window. The popup wraps its
 * content height, takes focus and closes on outside touch, and dismissing runs onDismiss before
 * the popup closes.
 */
package com.alibaba.ib.camera.mark.biz.camera.ui.window

import android.graphics.drawable.BitmapDrawable
import android.os.Build
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import com.alibaba.ib.camera.mark.R
import com.alibaba.ib.camera.mark.biz.camera.ui.CameraFragment
import com.alibaba.ib.camera.mark.databinding.WindowRefreshLocationBinding
import app.camera.watermark.listener.CloseLocationClickListener
import app.camera.watermark.listener.DismissLocationClickListener
import app.camera.watermark.listener.RefreshLocationClickListener

class RefreshLocationWindow(val cameraFragment: CameraFragment) : BasePopupWindow() {
    lateinit var binding: WindowRefreshLocationBinding
    /**
     * Invoked from dismiss, which PopupWindow also calls for outside touches and the back key, so
     * it runs on every close path.
     */
    var onDismiss: (() -> Unit)? = null

    init {
        binding = DataBindingUtil.inflate(
            LayoutInflater.from(cameraFragment.requireContext()),
            R.layout.window_refresh_location,
            null,
            false
        ) as WindowRefreshLocationBinding
        binding.lifecycleOwner = cameraFragment
        binding.viewModel = cameraFragment.watermarkViewModel
        binding.rlRefreshLocation.setOnClickListener(RefreshLocationClickListener(this))
        binding.tvCancel.setOnClickListener(CloseLocationClickListener(this))
        binding.tvConfirm.setOnClickListener(DismissLocationClickListener(this))

        isOutsideTouchable = true
        // Pre-M popups need a background set for isOutsideTouchable to close them.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            setBackgroundDrawable(BitmapDrawable())
        }
        animationStyle = R.style.bottom_anim
        contentView = binding.root
        width = ViewGroup.LayoutParams.MATCH_PARENT
        height = ViewGroup.LayoutParams.WRAP_CONTENT
        isFocusable = true
    }

    override fun dismiss() {
        // 关闭监听
        onDismiss?.invoke()
        super.dismiss()
    }
}
