/*
 * Supplies the mPaaS tiny-app preset settings: a fixed common app id, and a set of common resource
 * app ids made of the parent's set, one fixed id and any ids listed under the online config key
 * global_offline_ids. Degrade apps and both preset app info streams are reported as null.
 */
package com.alibaba.ib.camera.mark.core.lifecycle.mpaas

import android.text.TextUtils
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONArray
import com.mpaas.configservice.adapter.api.MPConfigService
import com.mpaas.tinyappcommonres.TinyAppCenterPresetProvider
import java.io.File
import java.io.InputStream

// 自定义的H5离线包的实现：加载自定义的离线包
class CustomH5AppCenterPresetProvider: TinyAppCenterPresetProvider() {
    private val tinyCommonAppId: String
        get() {
            return "66666692"
        }

    private val commonResourceAppId: String
        get() {
            return "YOUR_OFFLINE_APP_ID"
        }

    private val localResourceCacheJson: String =
        "MpaasTinyAppCommonRes${File.separator}"

    /**
     * Adds to the set returned by the parent and returns that same set; an id that is already
     * present is kept once.
     */
    override fun getCommonResourceAppList(): MutableSet<String>? {
        val applist = super.getCommonResourceAppList()
        applist.add(commonResourceAppId)

        // 增加在线配置的离线包列表
        MPConfigService.loadConfigImmediately(0)
        // Read straight after the immediate load; a null or empty value leaves only the parent's
        // ids plus the fixed one.
        val offlineAppIds = MPConfigService.getConfig("global_offline_ids")
        if (!TextUtils.isEmpty(offlineAppIds)) {
            // The value must be a JSON array, e.g. ["a","b"] adds a and b; a parse that yields
            // null adds nothing.
            val offlineIdsArray = JSON.parseObject(offlineAppIds, JSONArray::class.java)
            if (offlineIdsArray != null) {
                applist.addAll(offlineIdsArray.toList() as Collection<String>)
            }
        }
        return applist
    }

    private val localResourceCacheMap: Map<String, Boolean> = hashMapOf<String, Boolean>()

    override fun getTinyCommonApp(): String {
        // 公共依赖包
        return tinyCommonAppId
    }

    override fun getEnableDegradeApp(): Set<String>? {
        return null
    }

    override fun getPresetAppInfo(): InputStream? {
        return null
    }

    override fun getPresetAppInfoObject(): InputStream? {
        return null
    }
}
