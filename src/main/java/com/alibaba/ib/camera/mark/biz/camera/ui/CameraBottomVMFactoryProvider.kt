/*
 * Provides the view model factory for the camera bottom bar, as a function that returns a new
 * CameraBottomVMFactory on every call.
 */
package com.alibaba.ib.camera.mark.biz.camera.ui

import androidx.lifecycle.ViewModelProvider
import com.alibaba.ib.camera.mark.core.util.factory.CameraBottomVMFactory

object CameraBottomVMFactoryProvider : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        return CameraBottomVMFactory()
    }
}
