/*
 * Gives ViewModelProvider a new CameraBottomViewModel on each create call, ignoring modelClass and
 * casting the result to the requested type.
 */
package com.alibaba.ib.camera.mark.core.util.factory

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.alibaba.ib.camera.mark.biz.camera.viewmodel.CameraBottomViewModel

class CameraBottomVMFactory: ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return CameraBottomViewModel() as T
    }
}
