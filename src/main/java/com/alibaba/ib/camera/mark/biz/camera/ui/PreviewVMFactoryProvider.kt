/*
 * Provides the preview view model factory, building a new PreviewVMFactory on each call.
 */
package com.alibaba.ib.camera.mark.biz.camera.ui

import androidx.lifecycle.ViewModelProvider
import com.alibaba.ib.camera.mark.core.util.factory.PreviewVMFactory

object PreviewVMFactoryProvider : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        return PreviewVMFactory()
    }
}
