/*
 * Gives ViewModelProvider a new CameraViewModel on each create call and logs one debug line per
 * creation; modelClass is ignored and the result is cast to T.
 */
package com.alibaba.ib.camera.mark.core.util.factory

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.alibaba.ib.camera.mark.biz.camera.viewmodel.CameraViewModel
import com.mpaas.mas.adapter.api.MPLogger

class CameraVMFactory: ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        var vm = CameraViewModel()
        MPLogger.debug("===VMFactory", "CameraVM.create()!");
        return vm as T
    }
}
