package com.alibaba.ib.camera.mark.biz.album.ui

import androidx.lifecycle.ViewModelProvider
import com.alibaba.ib.camera.mark.core.util.factory.PreviewVMFactory

internal object PreviewVMFactoryProvider : Function0<ViewModelProvider.Factory> {
    /**
     * Each call builds a new PreviewVMFactory; no instance is cached.
     */
    override fun invoke(): ViewModelProvider.Factory{
        return PreviewVMFactory()
    }
}
