/*
 * Loads cached drawings when created and merges each one's local download state into it. The
 * provider registered as cacheDataProvider is asked for its cache, and the callback reads the
 * drawing map. Its values become DrawingModel objects through a JSON round trip. DownloadBean rows
 * whose fileId matches a drawing's key then supply that drawing's status and fileSize, and
 * drawings without a row keep their parsed values.
 */
package com.alibaba.ib.camera.mark.biz.about.viewmodel

import androidx.lifecycle.ViewModel
import com.alibaba.fastjson.JSON
import com.alibaba.ib.camera.mark.core.network.entity.DrawingModel
import com.alibaba.ib.camera.mark.core.service.upload.IBProviderInterface
import com.alibaba.ib.camera.mark.core.storage.StorageOperate
import com.alibaba.ib.camera.mark.core.storage.entity.DownloadBean
import com.alibaba.ib.camera.mark.core.storage.utils.DBExceptionReportUtil
import com.alibaba.ib.camera.mark.core.util.IBProviderManager
import com.alibaba.j256.ormlite.dao.Dao
import app.util.text.logMpDebug

class DrawingsViewModel : ViewModel() {

    /**
     * Stays null when there is no provider registry, no cache provider, or no drawing entry in the
     * cache.
     */
    var drawings: List<DrawingModel>? = null

    init {
        // cache
        val providers = IBProviderManager.providers
        val providerInterface: IBProviderInterface? = if (providers == null) {
            logMpDebug("IBUtil", "tag", "providerMap is null", "msg", "IBUtil", "providerMap is null")
            null
        } else {
            providers["cacheDataProvider"]
        }
        providerInterface?.callMethod("getCacheData", null) {
            if (it is Map<*, *>) {
                if (it.containsKey("drawing")) {
                    val drawingStr = it["drawing"] as Map<*, *>
                    // The map's keys are dropped; only its values become the list.
                    this.drawings = JSON.parseArray(JSON.toJSONString(drawingStr.values), DrawingModel::class.java)
                    val uniqueKeyList = ArrayList<String>()
                    drawings?.forEach {
                        // Keys take the form uniqueKey.extensionStr with nulls as empty text, e.g.
                        // "abc" and "pdf" give "abc.pdf" and a null extension gives "abc."; the
                        // lookup below must build the same form.
                        uniqueKeyList.add("${it.uniqueKey ?: ""}.${it.extensionStr ?: ""}")
                    }
                    val mDatabaseHelper = StorageOperate.getDatabaseHelper()
                    val list1: List<DownloadBean> = try {
                        val dao: Dao<DownloadBean, Int> = mDatabaseHelper.getDao(DownloadBean::class.java)
                        val queryBuilder = dao.queryBuilder()
                        queryBuilder.where().`in`("fileId", uniqueKeyList)
                        queryBuilder.query()
                    } catch (e: Exception) {
                        // A database failure is reported and treated as having no downloaded
                        // files.
                        DBExceptionReportUtil.reportException(e)
                        emptyList()
                    } finally {
                        // The helper is closed whether the query succeeds or fails.
                        mDatabaseHelper.close()
                    }
                    // If several rows share a fileId, the last one returned wins.
                    val filesById = list1.associateBy { file -> file.fileId }
                    drawings?.forEach { drawing ->
                        val file = filesById["${drawing.uniqueKey ?: ""}.${drawing.extensionStr ?: ""}"] ?: return@forEach
                        drawing.status = file.status
                        drawing.fileSize = file.fileSize
                    }
                }
            }
        }
    }
}
