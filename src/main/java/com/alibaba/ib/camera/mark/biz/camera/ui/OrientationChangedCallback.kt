package com.alibaba.ib.camera.mark.biz.camera.ui

import androidx.databinding.Observable
import androidx.databinding.ObservableInt
import com.alibaba.ib.camera.mark.biz.camera.viewmodel.CameraViewModel

/**
 * Forwards device rotation from an ObservableInt to countLive unless bit 0 of the camera mode is
 * set.
 */
class OrientationChangedCallback(private val viewModel: CameraViewModel) : (Observable?, Int) -> Unit {
    override fun invoke(sender: Observable?, propertyId: Int) {
        // A sender that is null or not an ObservableInt ends the call with nothing posted.
        val deviceRotation = (sender as? ObservableInt)?.get() ?: return

        // Rotation updates are ignored while bit 0 of the mode is set
        if (viewModel.modeLive.getValue() != null) {
            val mode = viewModel.modeLive.getValue() as Int

            if (mode and 0x1 == 0x1) {
                return
            }
        }

        // postValue can be called from any thread, which matters because binding callbacks may
        // come from any thread.
        viewModel.countLive.postValue(deviceRotation)
    }
}
