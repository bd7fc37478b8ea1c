/*
 * A bottom popup edits the watermark's custom content and is bound to the camera fragment's
 * watermark view model. Cancel and confirm clicks go to listeners that receive this window. The
 * history list gets a vertical linear layout manager here. Dismissing first hides the soft
 * keyboard tied to the popup's view, then runs onDismiss, and only then closes the popup.
 */
package com.alibaba.ib.camera.mark.biz.camera.ui.window

import android.content.Context
import android.graphics.drawable.BitmapDrawable
import android.os.Build
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.PopupWindow
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager
import com.alibaba.ib.camera.mark.R
import com.alibaba.ib.camera.mark.biz.camera.ui.CameraFragment
import com.alibaba.ib.camera.mark.databinding.WindowEditCustomBinding
import app.camera.watermark.listener.CancelCustomContentClickListener
import app.camera.watermark.listener.SaveCustomContentClickListener

/**
 * Extends PopupWindow directly, so the dimming helpers of BasePopupWindow are not available here.
 */
class EditCustomWindow(val cameraFragment: CameraFragment) : PopupWindow() {
    lateinit var binding: WindowEditCustomBinding
    var onDismiss: (() -> Unit)? = null

    init {
        binding = DataBindingUtil.inflate(LayoutInflater.from(cameraFragment.requireContext()), R.layout.window_edit_custom, null, false) as WindowEditCustomBinding
        binding.lifecycleOwner = cameraFragment
        binding.setViewModel(cameraFragment.watermarkViewModel)
        binding.tvCancel.setOnClickListener(CancelCustomContentClickListener(this))
        binding.tvConfirm.setOnClickListener(SaveCustomContentClickListener(this))

        isOutsideTouchable = true
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            setBackgroundDrawable(BitmapDrawable())
        }
        animationStyle = R.style.bottom_anim
        contentView = binding.root
        width = ViewGroup.LayoutParams.MATCH_PARENT
        height = ViewGroup.LayoutParams.WRAP_CONTENT
        isFocusable = true

        // LinearLayoutManager defaults to a vertical list.
        binding.rvHistoryList.layoutManager = LinearLayoutManager(cameraFragment.context)
    }

    override fun dismiss() {
        // InputMethodManager属于系统级别的服务，应该使用getSystemService(android.content.Context.INPUT_METHOD_SERVICE)方法获取，而不是直接new出来的。
        val activity = cameraFragment.activity
        // The activity is null once the fragment is detached; hiding the keyboard is then skipped.
        if (null != activity) {
            val imm: InputMethodManager? = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
            // 获得InputMethodManager，就可以来根据需要键盘的显示或隐藏。
            imm?.hideSoftInputFromWindow(binding.root.windowToken, 0)
        }

        // 关闭监听
        onDismiss?.invoke()
        // The keyboard is hidden before this call because the root view's window token is only
        // valid while the popup is still attached.
        super.dismiss()
    }
}
