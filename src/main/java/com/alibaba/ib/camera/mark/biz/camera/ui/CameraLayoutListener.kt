/*
 * Waits for the first global layout of the camera fragment, then schedules the today-media
 * runnable with the binding and media list, and unregisters itself.
 */
package com.alibaba.ib.camera.mark.biz.camera.ui

import android.os.Handler
import android.view.ViewTreeObserver
import com.alibaba.ib.camera.mark.core.model.entity.MediaStoreModel
import com.alibaba.ib.camera.mark.databinding.FragmentCameraBinding
import app.camera.observer.TodayAdapterRunnable

class CameraLayoutListener(
    private val fragment: CameraFragment,
    private val binding: FragmentCameraBinding,
    private val mediaList: ArrayList<MediaStoreModel>
) :
    ViewTreeObserver.OnGlobalLayoutListener {
    override fun onGlobalLayout() {
        // The no-argument Handler uses the looper of the calling thread, which is the UI thread
        // during layout callbacks.
        val handler = Handler()
        handler.postDelayed(
            TodayAdapterRunnable(binding, fragment, mediaList),
            20
        )
        // Removing the listener makes the runnable run once rather than on every layout pass. This
        // throws if the fragment has no view.
        fragment.view!!.viewTreeObserver.removeOnGlobalLayoutListener(this)
    }
}
