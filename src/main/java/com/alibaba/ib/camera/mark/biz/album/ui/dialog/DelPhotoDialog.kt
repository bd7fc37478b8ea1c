/*
 * Asks the user to confirm deleting photos, showing a preview loaded from photoUri with Glide and
 * a title formatted with photoCount. Cancel only dismisses; confirm runs confirmCallback and then
 * dismisses.
 */
package com.alibaba.ib.camera.mark.biz.album.ui.dialog

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.alibaba.ib.camera.mark.R
import com.alibaba.ib.camera.mark.core.uikit.base.BaseDialog
import com.bumptech.glide.Glide

class DelPhotoDialog(val photoUri: String, val photoCount: Int,
                     val confirmCallback: () -> Unit) : BaseDialog(R.layout.dialog_del_photo) {
    companion object {
        const val DEFAULT_ARG: Int = 0
    }

    /**
     * Fragments restored by the framework are built with a no-arg constructor; this one fills
     * empty values and posts dismiss to the main looper, so a recreated dialog closes instead of
     * showing without its callback.
     */
    constructor() : this("", DEFAULT_ARG, {}) {
        Handler(Looper.getMainLooper()).post { dismiss() }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Set in onCreate so the style is in place before the dialog is built.
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.CancellableDialogTheme)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val ivPreview: ImageView? = this.view?.findViewById(R.id.iv_preview)

        Glide.with(ivPreview!!)
            .load(photoUri)
            .into(this.view?.findViewById<ImageView>(R.id.iv_preview)!!)

        val tvTitle: TextView? = this.view?.findViewById(R.id.tv_title)
        tvTitle!!.text = getString(R.string.delete_photo_title, photoCount)

        val tvCancel: TextView? = this.view?.findViewById(R.id.tv_cancel)
        tvCancel!!.setOnClickListener { dismiss() }

        val tvConfirm: TextView? = this.view?.findViewById(R.id.tv_confirm)
        tvConfirm!!.setOnClickListener {
            // The callback runs before dismiss, while the dialog is still attached.
            confirmCallback()
            dismiss()
        }
    }
}
