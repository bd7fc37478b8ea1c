/*
 * Logs the start of a cache upgrade pass and forces the given provider to refresh its cached data.
 */
package cache.upgrade

import com.alibaba.ib.camera.mark.core.service.cachedata.CacheDataProvider
import com.mpaas.mas.adapter.api.MPLogger

class CacheUpgradeTask(private val cacheDataProvider: CacheDataProvider) : Runnable {
    override fun run() {
        MPLogger.info("===CacheDataProvider", "开始执行loopCacheUpgrade")
        cacheDataProvider.forceUpdateCache()
    }
}
