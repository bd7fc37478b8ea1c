/*
 * Shows a titleless, cancellable dialog that displays tipsStr and closes when its single button is
 * tapped. The text and click handler are bound in onViewCreated, after BaseDialog has inflated the
 * layout.
 */
package com.alibaba.ib.camera.mark.biz.album.ui.dialog

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.alibaba.ib.camera.mark.R
import com.alibaba.ib.camera.mark.core.uikit.base.BaseDialog

/**
 * 提示对话框
 */
class TipsDialog(private val tipsStr: String) : BaseDialog(R.layout.dialog_tips) {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.CancellableDialogTheme)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // requireView returns the same view passed in here, and it would throw if no view existed.
        requireView().findViewById<TextView>(R.id.tv_tips).text = tipsStr
        requireView().findViewById<TextView>(R.id.tv_know).setOnClickListener {
            dismiss()
        }
    }

    companion object {
        const val DEFAULT_STYLE = 0
    }

    // 无参构造时延迟关闭对话框
    constructor() : this("") {
        // Runs on a later main-thread pass, so the dialog built with empty text is closed right
        // after it is created.
        Handler(Looper.getMainLooper()).post { dismiss() }
    }
}
