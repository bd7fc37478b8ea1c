/*
 * Provides the camera top view model factory, creating a new CameraTopVMFactory on each call.
 */
package com.alibaba.ib.camera.mark.biz.camera.ui

import androidx.lifecycle.ViewModelProvider
import com.alibaba.ib.camera.mark.core.util.factory.CameraTopVMFactory

object CameraTopVMFactoryProvider : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        return CameraTopVMFactory()
    }
}
