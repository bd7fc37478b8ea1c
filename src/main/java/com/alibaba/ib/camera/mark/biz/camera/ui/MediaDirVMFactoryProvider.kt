/*
 * Provides the media directory view model factory, returning a fresh MediaDirVMFactory on each
 * call.
 */
package com.alibaba.ib.camera.mark.biz.camera.ui

import androidx.lifecycle.ViewModelProvider
import com.alibaba.ib.camera.mark.core.util.factory.MediaDirVMFactory

object MediaDirVMFactoryProvider : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        return MediaDirVMFactory()
    }
}
