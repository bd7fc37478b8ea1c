/*
 * Works as a no-argument function that returns a ViewModelProvider.Factory, building a new
 * CameraVMFactory on every invoke instead of reusing one.
 */
package com.alibaba.ib.camera.mark.biz.camera.ui

import androidx.lifecycle.ViewModelProvider
import com.alibaba.ib.camera.mark.core.util.factory.CameraVMFactory
import kotlin.jvm.functions.Function0

/**
 * description：拍照页面ViewModel的工厂
 */
object CameraFragmentCameraVM2 : Function0<ViewModelProvider.Factory> {
    override fun invoke(): ViewModelProvider.Factory {
        return CameraVMFactory()
    }
}
