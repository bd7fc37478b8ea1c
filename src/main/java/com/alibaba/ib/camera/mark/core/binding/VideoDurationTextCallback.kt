/*
 * Callback that writes a formatted duration into a TextView and switches to the main thread when
 * it is invoked from another thread.
 */
package com.alibaba.ib.camera.mark.core.binding

import android.os.Looper
import android.widget.TextView
import common.utils.ViewBindingAdapters
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class VideoDurationTextCallback(
    private val textView: TextView
) : (Long) -> Unit {
    override fun invoke(duration: Long) {
        // The text must be set on the main thread
        if (Looper.getMainLooper().thread == Thread.currentThread()) {
            textView.text = ViewBindingAdapters.formatDuration(duration)
        } else {
            // Off the main thread the text is set later, in a new scope that is not stored, so the
            // update cannot be cancelled from here.
            CoroutineScope(Dispatchers.Main).launch {
                textView.text = ViewBindingAdapters.formatDuration(duration)
            }
        }
    }
}
