/*
 * Caches per-user data as JSON text. Single objects are read through the inherited string
 * accessors, and lists are kept as string sets in the user SharedPreferences from StorageOperate.
 * Each object getter reads a string by key and decodes it with a Moshi adapter from Converter,
 * giving null for blank text. Each list getter decodes every set entry. Writers encode with the
 * same adapters. Because lists are stored as sets, their order and duplicate entries are not kept.
 */
package com.alibaba.ib.camera.mark.biz.camera.repository.local

import android.content.SharedPreferences
import com.alibaba.ib.camera.mark.core.model.entity.DXTemplateModel
import com.alibaba.ib.camera.mark.core.model.entity.GpsModel
import com.alibaba.ib.camera.mark.core.model.repo.localdata.UserFeatureData
import com.alibaba.ib.camera.mark.core.network.entity.IndustryModel
import com.alibaba.ib.camera.mark.core.network.entity.OfflineAppModel
import com.alibaba.ib.camera.mark.core.network.entity.WatermarkFTLModel
import com.alibaba.ib.camera.mark.core.network.entity.ProjectModel
import com.alibaba.ib.camera.mark.core.network.entity.PublicTeamModel
import com.alibaba.ib.camera.mark.core.storage.StorageOperate
import com.mpaas.mas.adapter.api.MPLogger
import com.alibaba.ib.camera.mark.core.storage.media.Converter

class CacheLocalDataSource private constructor() : UserFeatureData() {
    companion object {
        @Volatile
        private var instance: CacheLocalDataSource? = null
        fun getInstance() = instance ?: synchronized(this) {
            instance ?: CacheLocalDataSource().also {
                instance = it
            }
        }
    }

    /** The last GPS fix that the nearest-project lookup measured against; kept in memory only. */
    var lastPositionInfo: GpsModel? = null

    // Unparsable stored JSON yields null
    fun getTemplate(key: String): DXTemplateModel? {
        // A missing or blank string returns null before any parsing is tried.
        val json = getString2(key, null)?.takeUnless { it.isBlank() } ?: return null
        return runCatching {
            Converter.moshi.adapter(DXTemplateModel::class.java).fromJson(json)
        }.getOrNull()
    }

    fun getPublicTeam(key: String): PublicTeamModel? {
        val json = getString2(key, null)?.takeUnless { it.isBlank() } ?: return null
        return runCatching {
            Converter.moshi.adapter(PublicTeamModel::class.java).fromJson(json)
        }.getOrNull()
    }

    fun getHistoryRemark(): String? {
        // "{}" is the default argument passed to getString2.
        return getString2("keyHistoryRemark", "{}")
    }

    fun getH5OfflineData(): String? {
        return getString2("keyH5OfflineData", "")
    }

    fun getOfflineAppList(): List<OfflineAppModel>? {
        val preferences: SharedPreferences = StorageOperate.getUserSp()
        // An absent or empty set returns null, not an empty list. Entries that decode to null are
        // dropped. A parse exception is not caught here, unlike in the single-object getters.
        val stringSet = preferences.getStringSet("keyOfflineAppList", null)
        if (stringSet.isNullOrEmpty()) return null
        val adapter = Converter.moshi.adapter(OfflineAppModel::class.java)
        return stringSet.mapNotNull { adapter.fromJson(it) }
    }

    fun getProjectList(key: String): List<ProjectModel>? {
        val preferences: SharedPreferences = StorageOperate.getUserSp()
        val stringSet = preferences.getStringSet(key, null)
        if (stringSet.isNullOrEmpty()) return null
        val adapter = Converter.moshi.adapter(ProjectModel::class.java)
        return stringSet.mapNotNull { adapter.fromJson(it) }
    }

    fun getProject(key: String): ProjectModel? {
        val json = getString2(key, null)?.takeUnless { it.isBlank() } ?: return null
        return runCatching {
            Converter.moshi.adapter(ProjectModel::class.java).fromJson(json)
        }.getOrNull()
    }

    fun getCacheData(projectId: String, bizName: String): String? {
        // The key is built from bizName and then projectId. For example, bizName "photo" and
        // projectId "42" give "key-cache-data-photo-42". setCacheData builds the same key.
        return getString2("key-cache-data-$bizName-$projectId", "")
    }

    fun getPublicTeamList(key: String): List<PublicTeamModel>? {
        val preferences: SharedPreferences = StorageOperate.getUserSp()
        val stringSet = preferences.getStringSet(key, null)
        if (stringSet.isNullOrEmpty()) return null
        val adapter = Converter.moshi.adapter(PublicTeamModel::class.java)
        return stringSet.mapNotNull { adapter.fromJson(it) }
    }

    fun getUsingApp(): OfflineAppModel? {
        // The default is "", which the blank check turns into null.
        val json = getString2("keyUsingApp", "")?.takeUnless { it.isBlank() } ?: return null
        return runCatching {
            Converter.moshi.adapter(OfflineAppModel::class.java).fromJson(json)
        }.getOrNull()
    }

    fun setH5OfflineData(offlineList: Any?) {
        if (offlineList == null) {
            MPLogger.info("CacheDataLocalData", "set offlineList:offlineList is null")
            return
        }
        // Only the length of the value's text form is logged, not its content.
        MPLogger.info("CacheDataLocalData", "set offlineList:${offlineList.toString().length}")
        val json = runCatching {
            Converter.moshi.adapter(Any::class.java).toJson(offlineList)
        }.getOrElse {
            MPLogger.debug("TAG", it.localizedMessage)
            ""
        }
        // Nothing is stored when serialization failed
        if (json.isBlank()) return
        putString("keyH5OfflineData", json)
    }

    /**
     * The watermark lists are kept as string sets of JSON entries, the form
     * WatermarkViewModel reads back under the same keys. A null list stores nothing.
     */
    fun saveWatermarkFTLList(list: List<WatermarkFTLModel>?) {
        list ?: return
        val adapter = Converter.moshi.adapter(WatermarkFTLModel::class.java)
        // The whole stored set is replaced. Equal JSON strings collapse into one entry, and apply
        // writes asynchronously.
        StorageOperate.getUserSp().edit()?.putStringSet("keyWatermarkFTL", list.map { adapter.toJson(it) }.toSet())?.apply()
    }

    fun saveWatermarkIndustry(list: List<IndustryModel>?) {
        list ?: return
        val adapter = Converter.moshi.adapter(IndustryModel::class.java)
        // This uses the same set-of-JSON scheme as the FTL list, under its own key.
        StorageOperate.getUserSp().edit()?.putStringSet("keyWatermarkIndustry", list.map { adapter.toJson(it) }.toSet())?.apply()
    }

    fun setCacheData(projectId: String, bizName: String, data: Any?) {
        val key = "key-cache-data-$bizName-$projectId"
        val json = runCatching {
            Converter.moshi.adapter(Any::class.java).toJson(data)
        }.getOrElse {
            MPLogger.debug("TAG", it.localizedMessage)
            ""
        }
        // Unlike setH5OfflineData, this always writes. An encoding failure stores an empty string
        // over any earlier value for the key.
        putString(key, json)
    }

}
