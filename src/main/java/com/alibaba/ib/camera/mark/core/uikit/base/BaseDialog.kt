/*
 * A base DialogFragment with a few shared helpers. One closes the dialog and shows a toast, and
 * another turns the window into a transparent centered popup. The dialog is built as a
 * NoLeakDialog that holds the fragment only weakly, and show logs exceptions instead of throwing.
 */
package com.alibaba.ib.camera.mark.core.uikit.base

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.Gravity
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.alibaba.ib.camera.mark.R
import com.alibaba.ib.camera.mark.core.uikit.dialog.NoLeakDialog
import com.alibaba.ib.camera.mark.core.util.toast.ShowToast
import java.lang.ref.WeakReference

abstract class BaseDialog : DialogFragment {
    companion object {
        const val defaultFlag: Int = 0
    }

    constructor() : super()
    constructor(@LayoutRes contentLayoutId: Int) : super(contentLayoutId)


    fun showWarning(warmMSg: String) {
        // The dismiss is posted to the main looper, so it runs on the UI thread after this call
        // returns. A blank message still dismisses, but shows no toast.
        Handler(Looper.getMainLooper()).post { dismiss() }
        if (warmMSg.isBlank()) {
            return
        }
        ShowToast.show(warmMSg)
    }

    /**
     * Has no effect while the dialog or its window is null, which is the case before
     * onCreateDialog has run.
     */
    fun setupCenteredWindow() {
        dialog?.let { dialog ->
            dialog.window?.let { window ->
                window.decorView.setPadding(0, 0, 0, 0)
                window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                window.attributes.apply {
                    width = ViewGroup.LayoutParams.WRAP_CONTENT
                    height = ViewGroup.LayoutParams.WRAP_CONTENT
                    gravity = Gravity.CENTER
                    windowAnimations = R.style.center_anim
                }
            }
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return NoLeakDialog(
            requireContext(),
            theme
        ).apply {
            // Held weakly so that the dialog object does not keep the fragment reachable.
            fragmentRef = WeakReference(this@BaseDialog)
        }
    }

    override fun show(manager: FragmentManager, tag: String?) {
        try {
            // If the show transaction throws, the dialog is simply not shown and only a debug log
            // remains.
            super.show(manager, tag)
        } catch (e: Throwable) {
            Log.d("UpgradeDialog", e.message ?: "")
        }
    }
}
