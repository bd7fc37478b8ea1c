/*
 * Provides one lazily created, process-wide instance of this UserFeatureData subclass. It uses the
 * same double-checked locking as CacheLocalDataSource and adds no members of its own.
 */
package com.alibaba.ib.camera.mark.biz.camera.repository.local

import com.alibaba.ib.camera.mark.core.model.repo.localdata.UserFeatureData

class CameraStatusLocalDataSource private constructor() : UserFeatureData() {
    companion object {

        @Volatile
        private var instance: CameraStatusLocalDataSource? = null
        fun getInstance() = instance ?: synchronized(this) {
            instance ?: CameraStatusLocalDataSource().also {
                instance = it
            }
        }
    }



}
