/*
 * Shows a centred, untitled logout confirmation dialog. Its cancel button is wired to
 * LogoutDialogDismissListener and its exit button to LogoutClickListener, and both receive this
 * dialog.
 */
package com.alibaba.ib.camera.mark.biz.about.ui.dialog

import android.os.Bundle
import android.view.View
import android.widget.TextView
import app.ui.dialog.listener.LogoutClickListener
import app.ui.dialog.listener.LogoutDialogDismissListener
import com.alibaba.ib.camera.mark.R
import com.alibaba.ib.camera.mark.core.uikit.base.BaseDialog

/**
 * 注销确认提示框
 *
 */

class LogoutDialog : BaseDialog(R.layout.dialog_logout) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Set in onCreate, before the dialog window is created, so the style and cancellable theme
        // take effect.
        setStyle(STYLE_NO_TITLE, R.style.CancellableDialogTheme)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        setupCenteredWindow()
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<TextView>(R.id.tv_cancel)
            .setOnClickListener(LogoutDialogDismissListener(this))
        requireView().findViewById<TextView>(R.id.tv_exit)
            .setOnClickListener(LogoutClickListener(this))
    }

    companion object {
        const val DEFAULT_FLAG = 0
    }
}
