package com.alibaba.ib.camera.mark.core.util.toast

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.widget.Toast
import com.alibaba.ib.camera.mark.IBApplication

/**
 * Short toasts from any thread, shown on the main thread; empty messages are not shown.
 */
object ShowToast {
    val instance: ShowToast get() = this

    fun show(msg: String?, context: Context? = null) {
        if (msg.isNullOrEmpty()) return
        val ctx = context ?: IBApplication.instance
        Handler(Looper.getMainLooper()).post { Toast.makeText(ctx, msg, Toast.LENGTH_SHORT).show() }
    }

    fun showToast(msg: String?) = show(msg)
}
