/*
 * Exposes the shared CacheLocalDataSource through the companion object, fetched once when the
 * companion is initialized.
 */
package com.alibaba.ib.camera.mark.biz.camera.repository

import com.alibaba.ib.camera.mark.biz.camera.repository.local.CacheLocalDataSource

class WatermarkRepository {
    companion object {
        var instance: WatermarkRepository? = null

        /**
         * 相机模块
         */
        val cacheDataSource: CacheLocalDataSource = CacheLocalDataSource.getInstance()

    }
}
