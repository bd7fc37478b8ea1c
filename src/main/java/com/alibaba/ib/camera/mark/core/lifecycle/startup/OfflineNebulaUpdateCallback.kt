/*
 * Rebuilds the shared index that maps web resource addresses to files inside local offline
 * packages once an update finishes. onResult reads the app-ID list from the config key
 * "global_offline_ids" and clears OfflinePackageResourceUtil.offlinePackageResourceEntityMap. It
 * then walks each app's local tar package and records every .js, .css and .html entry.
 */
package com.alibaba.ib.camera.mark.core.lifecycle.startup

import android.text.TextUtils
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONArray
import com.alibaba.ib.camera.mark.core.util.resource.OfflinePackageResourceEntity
import com.alibaba.ib.camera.mark.core.util.resource.OfflinePackageResourceUtil
import com.alipay.mobile.nebula.util.H5IOUtils
import com.alipay.mobile.nebula.util.tar.TarEntry
import com.alipay.mobile.nebula.util.tar.TarInputStream
import com.mpaas.configservice.adapter.api.MPConfigService
import com.mpaas.mas.adapter.api.MPLogger
import com.mpaas.nebula.adapter.api.MpaasNebulaUpdateCallback
import java.io.BufferedInputStream
import java.io.FileInputStream

class OfflineNebulaUpdateCallback(private val task: LoadOfflineNebulaTask) : MpaasNebulaUpdateCallback() {
    override fun onResult(success: Boolean, isLimit: Boolean) {
        super.onResult(success, isLimit)
        // With strategy "0" the method returns before clearing, so any earlier index stays as it
        // was.
        if ("0" == task.strategy) {
            return
        }
        // A set, so an app ID listed twice is read only once.
        val offlineAppList = HashSet<String>()

        MPConfigService.loadConfigImmediately(0)
        val config = MPConfigService.getConfig("global_offline_ids")
        // A missing or empty value yields no IDs, so the index below is still cleared and stays
        // empty.
        val offlineIds = if (TextUtils.isEmpty(config)) {
            null
        } else {
            JSON.parseObject(
                config, JSONArray::class.java
            )
        }
        if (offlineIds != null) {
            offlineAppList.addAll(offlineIds.toList() as List<String>)
        }
        // The index is rebuilt from every listed package.
        OfflinePackageResourceUtil.offlinePackageResourceEntityMap.clear()
        for (appId in offlineAppList) {
            val nebulaFilePath = OfflinePackageResourceUtil.getNebulaFilePath(appId)
            if (nebulaFilePath.isBlank()) {
                continue
            }

            // A package that cannot be opened is logged and skipped, so its resources drop out of
            // the cleared index.
            val fis = try {
                FileInputStream(nebulaFilePath)
            } catch (e: Exception) {
                MPLogger.error("===OfflinePackageResourceUtil", "read local file error" + e.message, null)
                continue
            }
            val bis = BufferedInputStream(fis)
            val tis = TarInputStream(bis)
            try {
                var entry: TarEntry?
                while ((tis.nextEntry.also { entry = it }) != null) {
                    if (entry!!.isDirectory) {
                        continue
                    }
                    val entryName = entry!!.name
                    // Only scripts, stylesheets and pages are indexed; other files are ignored.
                    if (entryName.endsWith(".js") || entryName.endsWith(".css") || entryName.endsWith(".html")) {
                        MPLogger.info("===OfflinePackageResourceUtil", "read local file " + entry!!.name)
                        OfflinePackageResourceUtil.offlinePackageResourceEntityMap["https://" + entry!!.name] =
                            OfflinePackageResourceEntity(nebulaFilePath, entry!!.name)
                    }
                }
            } catch (e: Exception) {
                // A read error ends only this package, and entries already added from it stay in
                // the index.
                MPLogger.error("===OfflinePackageResourceUtil", "read local file error" + e.message, null)
            } finally {
                // Streams are closed innermost first.
                H5IOUtils.closeQuietly(tis)
                H5IOUtils.closeQuietly(bis)
                H5IOUtils.closeQuietly(fis)
            }
        }
        MPLogger.info("===LoadOfflineNebulaTask", "OfflinePackageResourceUtil.offlinePackageResourceEntityMap:" +
                OfflinePackageResourceUtil.offlinePackageResourceEntityMap.size)
    }
}
