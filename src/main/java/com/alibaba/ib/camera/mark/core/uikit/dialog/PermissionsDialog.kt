/*
 * Bottom-anchored dialog fragment that tells the user the app wants a permission named by content,
 * with a close icon and a confirm button that runs onEnterClick and then dismisses. The layout is
 * styled in onViewCreated, where cancellable only picks between two resource sets of colors and
 * drawables. A DismissTimer started with the view closes the dialog after five seconds, and
 * onDestroyView cancels it. Android recreates fragments through the no-argument constructor, which
 * has no content or callback, so that instance closes itself.
 */
package com.alibaba.ib.camera.mark.core.uikit.dialog

import android.annotation.SuppressLint
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.os.CountDownTimer
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.alibaba.ib.camera.mark.R
import com.alibaba.ib.camera.mark.core.uikit.base.BaseDialog

/**
 * 权限问询弹窗
 */
class PermissionsDialog(
    val content: String,
    val cancellable: Boolean,
    val onEnterClick: () -> Unit
) : BaseDialog(R.layout.dialog_permissions) {

    companion object {

        const val INITIAL_VALUE = 0
    }

    /**
     * Kept so onDestroyView can stop the countdown; null when no view exists.
     */
    private var dismissTimer: DismissTimer? = null

    constructor() : this("", false, {}) {
        // 无参构造时没有内容，直接关闭
        Handler(Looper.getMainLooper()).post {
            // Posting defers the dismiss to a later main-thread message, after construction has
            // returned.
            dismissAllowingStateLoss()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The style has to be set before the dialog is created, which is why this happens in
        // onCreate and not in onViewCreated.
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.CancellableDialogTheme)
    }

    @SuppressLint("SetTextI18n", "UseCompatLoadingForDrawables", "ResourceAsColor", "CutPasteId")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        dialog?.run {
            window?.let {
                // 获取window根视图
                val decorView: View = it.decorView
                // dialog全屏，去除内部左右、下边距
                decorView.setPadding(0, 0, 0, 0)
                // dialog背景透明
                it.setBackgroundDrawable(ColorDrawable(0))
                // 设置dialog宽度、高度
                it.attributes.width = WindowManager.LayoutParams.MATCH_PARENT
                it.attributes.height = WindowManager.LayoutParams.WRAP_CONTENT
                // dialog在底部
                it.attributes.gravity = Gravity.BOTTOM
                // dialog出入动画
                it.attributes.windowAnimations = R.style.bottom_anim
            }
        }
        super.onViewCreated(view, savedInstanceState)
        // A new timer starts each time the view is created. For example, shown at t=0, it ticks
        // every 1000 ms without effect and calls onFinish at 5000 ms.
        dismissTimer = DismissTimer().also { it.start() }
        view.findViewById<TextView>(R.id.tv_permissions_content).text = getString(R.string.open) + content
        // For content "camera" this yields the app name, then the literal text, then "camera".
        view.findViewById<TextView>(R.id.tv_content).text = getString(R.string.app_name) + "想要使用您的" + content
        // Both branches set the same five views, so every styled property is defined in either
        // mode; only the background alpha (0.7 versus 1.0) and the chosen resources differ.
        if (cancellable) {
            view.findViewById<ImageView>(R.id.iv_bg).alpha = 0.7f
            view.findViewById<ImageView>(R.id.iv_bg).background = resources.getDrawable(R.drawable.shape_r10_black)
            view.findViewById<ImageView>(R.id.iv_close).setImageDrawable(resources.getDrawable(R.drawable.close_white))
            view.findViewById<TextView>(R.id.tv_permissions_content).setTextColor(resources.getColor(R.color.c_write))
            view.findViewById<TextView>(R.id.tv_content).setTextColor(resources.getColor(R.color.c_write))
            view.findViewById<TextView>(R.id.tv_enter).setTextColor(resources.getColor(R.color.c_000000))
            view.findViewById<TextView>(R.id.tv_enter).background = resources.getDrawable(R.drawable.bg_r4_write)
        } else {
            view.findViewById<ImageView>(R.id.iv_bg).alpha = 1.0f
            view.findViewById<ImageView>(R.id.iv_bg).background = resources.getDrawable(R.drawable.shape_r10_write)
            view.findViewById<ImageView>(R.id.iv_close).setImageDrawable(resources.getDrawable(R.drawable.close_black))
            view.findViewById<TextView>(R.id.tv_permissions_content).setTextColor(resources.getColor(R.color.c_000000))
            view.findViewById<TextView>(R.id.tv_content).setTextColor(resources.getColor(R.color.c_000000))
            view.findViewById<TextView>(R.id.tv_enter).setTextColor(resources.getColor(R.color.c_write))
            view.findViewById<TextView>(R.id.tv_enter).background = resources.getDrawable(R.drawable.bg_r4_primary)
        }
        view.findViewById<ImageView>(R.id.iv_close).setOnClickListener {
            dismissAllowingStateLoss()
        }
        view.findViewById<TextView>(R.id.tv_enter).setOnClickListener {
            // The callback runs before the dismiss, while the fragment is still attached.
            onEnterClick()
            dismissAllowingStateLoss()
        }
    }

    override fun onDestroyView() {
        // Without this cancel, onFinish could still call dismissAllowingStateLoss after the view
        // is gone.
        dismissTimer?.cancel()
        dismissTimer = null
        super.onDestroyView()
    }

    /**
     * dialog消失计时器
     */
    inner class DismissTimer : CountDownTimer(5000L, 1000L) {
        @SuppressLint("SetTextI18n")
        override fun onTick(millisUntilFinished: Long) {
        }

        override fun onFinish() {
            dismissAllowingStateLoss()
        }
    }
}
