/*
 * A bottom popup edits the watermark and is bound to the watermark view model. Six buttons each
 * pass this window to their own listener. restoreWindowOnDismiss decides whether dismissing
 * returns the activity window to full size and full opacity through fillScreenOpaque. onDismiss
 * and onCancel are held for callers, and the dismiss here invokes neither of them.
 */
package com.alibaba.ib.camera.mark.biz.camera.ui.window

import android.graphics.drawable.BitmapDrawable
import android.os.Build
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import com.alibaba.ib.camera.mark.R
import com.alibaba.ib.camera.mark.biz.camera.ui.CameraFragment
import com.alibaba.ib.camera.mark.databinding.WindowWatermarkBinding
import app.camera.watermark.listener.CancelEditWatermarkClickListener
import app.camera.watermark.listener.SaveWatermarkClickListener
import app.camera.watermark.listener.WatermarkCustomContentClickListener
import app.camera.watermark.listener.WatermarkCustomContentTrackListener
import app.camera.watermark.listener.WatermarkProjectActionListener
import app.camera.watermark.listener.WatermarkProjectClickListener

class WatermarkEditWindow(val cameraFragment: CameraFragment) : BasePopupWindow() {
    lateinit var binding: WindowWatermarkBinding
    var onDismiss: (() -> Unit)? = null
    // 还原activity
    var restoreWindowOnDismiss = false
    var onCancel: (() -> Unit)? = null

    init {
        binding = DataBindingUtil.inflate(LayoutInflater.from(cameraFragment.requireContext()), R.layout.window_watermark, null, false) as WindowWatermarkBinding
        binding.lifecycleOwner = cameraFragment
        binding.viewModel = cameraFragment.watermarkViewModel
        binding.projectAction.setOnClickListener(WatermarkProjectActionListener(this))
        binding.projectButton.setOnClickListener(WatermarkProjectClickListener(this))
        binding.customContentButton.setOnClickListener(WatermarkCustomContentClickListener(this))
        binding.customContentTrack.setOnClickListener(WatermarkCustomContentTrackListener(this))
        binding.cancelButton.setOnClickListener(CancelEditWatermarkClickListener(this))
        binding.saveButton.setOnClickListener(SaveWatermarkClickListener(this))

        isOutsideTouchable = true
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            setBackgroundDrawable(BitmapDrawable())
        }
        animationStyle = R.style.bottom_anim
        contentView = binding.root
        width = ViewGroup.LayoutParams.MATCH_PARENT
        // Uses the same height resource as the project picker, so both popups cover the same area
        // at the bottom.
        height = binding.root.context.resources.getDimension(R.dimen.watermark_height).toInt()
        isFocusable = true
    }

    override fun dismiss() {
        // A detached fragment gives a null activity, and fillScreenOpaque then changes nothing.
        if (restoreWindowOnDismiss) {
            // 恢复activity
            fillScreenOpaque(cameraFragment.activity)
        }
        // Restoring happens before the popup closes, so the activity is opaque again as the exit
        // animation plays.
        super.dismiss()
    }
}
