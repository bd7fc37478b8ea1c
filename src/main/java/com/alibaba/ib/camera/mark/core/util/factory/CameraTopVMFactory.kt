/*
 * Gives ViewModelProvider a new CameraTopViewModel on each create call, ignoring modelClass and
 * casting it to the requested type.
 */
package com.alibaba.ib.camera.mark.core.util.factory

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.alibaba.ib.camera.mark.biz.camera.viewmodel.CameraTopViewModel

class CameraTopVMFactory: ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return CameraTopViewModel() as T
    }
}
