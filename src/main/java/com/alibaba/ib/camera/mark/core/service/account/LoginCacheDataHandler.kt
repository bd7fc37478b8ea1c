/*
 * Handles a successful login cache-data result. It logs and tracks the length of the result's
 * string form, then asks the cache data provider to clear. It stores the result as H5 offline
 * data, restarts the cache loop and requests cache data, in that order.
 */
package com.alibaba.ib.camera.mark.core.service.account

import com.alibaba.ib.camera.mark.biz.camera.repository.local.CacheLocalDataSource
import com.alibaba.ib.camera.mark.core.util.IBProviderManager
import com.alibaba.ib.camera.mark.core.util.tracker.TrackerP
import com.mpaas.mas.adapter.api.MPLogger

class LoginCacheDataHandler(private val provider: AccountProvider) : (Any?) -> Unit {
    override fun invoke(result: Any?) {
        MPLogger.error(
            "===AccountProvider",
            "getH5OfflineData success:" + result.toString().length,
            null
        )
        val args: HashMap<String, String> = HashMap()
        val arguments: HashMap<String, HashMap<String, String>> = hashMapOf()
        // c2 is the character count of result.toString(); a null result counts as the four
        // characters of "null".
        args["c2"] = result.toString().length.toString()
        val pageName = "aem"
        arguments[pageName] = args
        TrackerP.trackEvent("10001", "get_cachedata", arguments)
        //先清空
        IBProviderManager.getProvider("cacheDataProvider")?.callMethod("clear", null, ClearCacheNoOpCallback)
        //存入
        CacheLocalDataSource.getInstance().setH5OfflineData(result)
        //每次登陆后都重新开启缓存
        IBProviderManager.getProvider("cacheDataProvider")?.callMethod("startLoop", null, StartLoopNoOpCallback)
        // The result of this call goes to DownloadDrawingsCallback, which holds this provider.
        IBProviderManager.getProvider("cacheDataProvider")?.callMethod("getCacheData", null, DownloadDrawingsCallback(provider))
    }
}
