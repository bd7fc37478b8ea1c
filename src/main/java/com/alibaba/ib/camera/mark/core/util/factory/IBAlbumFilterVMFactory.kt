/*
 * Gives ViewModelProvider a new IBAlbumFilterViewModel on each create call, ignoring modelClass
 * and casting the result to the requested type.
 */
package com.alibaba.ib.camera.mark.core.util.factory

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.alibaba.ib.camera.mark.biz.album.viewmodel.IBAlbumFilterViewModel

class IBAlbumFilterVMFactory: ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return IBAlbumFilterViewModel() as T
    }
}
