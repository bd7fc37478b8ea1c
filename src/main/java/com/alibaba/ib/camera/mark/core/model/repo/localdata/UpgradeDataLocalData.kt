/*
 * Reads app and project records stored as JSON text from preferences that init must set first, and
 * until then every getter returns null. A blank or unparsable single value also gives null.
 */
package com.alibaba.ib.camera.mark.core.model.repo.localdata

import android.content.SharedPreferences
import com.alibaba.ib.camera.mark.core.network.entity.OfflineAppModel
import com.alibaba.ib.camera.mark.core.network.entity.ProjectModel
import com.alibaba.ib.camera.mark.core.storage.media.Converter

object UpgradeDataLocalData {
    var preferences: SharedPreferences? = null

    fun init(sp: SharedPreferences) {
        preferences = sp
    }

    // 旧版本数据：单个对象存 JSON 字符串，列表存 JSON 字符串集合
    private fun <T> one(key: String, type: Class<T>): T? =
        preferences?.getString(key, null)?.takeUnless { it.isBlank() }
            ?.let { runCatching { Converter.moshi.adapter(type).fromJson(it) }.getOrNull() }

    /**
     * A missing or empty set gives null, while unparsable entries are dropped, so the result can
     * be shorter than the set or even empty.
     */
    private fun <T> list(key: String, type: Class<T>): List<T>? =
        preferences?.getStringSet(key, null)?.takeUnless { it.isEmpty() }
            ?.mapNotNull { runCatching { Converter.moshi.adapter(type).fromJson(it) }.getOrNull() }

    fun getCurrentApp(): OfflineAppModel? = one("keyUsingApp", OfflineAppModel::class.java)

    fun getAppList(): List<OfflineAppModel>? = list("keyOfflineAppList", OfflineAppModel::class.java)

    fun getProject(key: String): ProjectModel? = one(key, ProjectModel::class.java)

    fun getProjectList(key: String): List<ProjectModel>? = list(key, ProjectModel::class.java)
}
