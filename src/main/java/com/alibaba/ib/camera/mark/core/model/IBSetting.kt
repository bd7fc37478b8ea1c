/*
 * Reads per-member settings from an in-memory map through typed accessors that fall back to empty
 * strings or defaults for missing keys. setSetting upserts a row keyed on key and memberId. It
 * copies the value into the map only when the database write succeeds.
 */
package com.alibaba.ib.camera.mark.core.model

import com.alibaba.ib.camera.mark.core.storage.StorageOperate
import com.alibaba.ib.camera.mark.core.storage.entity.IBSettingDbBean
import com.alibaba.ib.camera.mark.core.storage.utils.DBExceptionReportUtil

class IBSetting(var settingMap: HashMap<String, Any>, var memberId: String) {

    fun getWebHookAddress(): String {
        return settingMap["webHookAddress"]?.toString() ?: ""
    }

    // enabled unless explicitly switched off
    fun isWifiAutoUpload(): Boolean {
        val open = settingMap["wifiAutoUpload"]
        return if (open == "0") {
            false
        } else true
    }

    // enabled unless explicitly switched off
    fun isWwanAutoUpload(): Boolean {
        val open = settingMap["wwanAutoUpload"]
        return if (open == "0") {
            false
        } else true
    }

    fun isWwanUploadPhoto(): Boolean {
        val open = settingMap["wwanUploadPhoto"]
        return if (open == "0") {
            // Unlike the auto-upload flags, this one defaults to off: only "1" enables it, so a
            // missing key gives false.
            false
        } else open == "1"
    }

    fun getProjectByApp(appId: String): String {
        // The key is built by appending the app id, so appId "7" reads "projectByApp7".
        return settingMap["projectByApp${appId}"]?.toString() ?: ""
    }

    fun getMaterialSelectedTitle(projectId: String): String? {
        return settingMap["materialSelectedTitle${projectId}"]?.toString() ?: ""
    }

    fun setSetting(key: String, value: String): Boolean {
        val database = StorageOperate.getDatabaseHelper()
        val beans: IBSettingDbBean? = try {
            val dao = database.getDao(IBSettingDbBean::class.java)
            val queryBuilder = dao.queryBuilder()
            val where = queryBuilder.where()
            where.eq("key", key).and().eq("memberId", memberId)
            // Looks for an existing row for this key and member. A query failure is reported and
            // treated as no row, which leads to an insert attempt.
            queryBuilder.queryForFirst()
        } catch (e: Exception) {
            DBExceptionReportUtil.reportException(e)
            null
        } finally {
            database.close()
        }
        val exist = beans != null
        var bean = beans
        if (bean == null) {
            bean = IBSettingDbBean()
        }
        bean.memberId = memberId
        bean.key = key
        bean.value = value
        val b = if (!exist) {
            var bin: IBSettingDbBean? = null
            val database1 = StorageOperate.getDatabaseHelper()
            try {
                val dao = database1.getDao(IBSettingDbBean::class.java)
                // createIfNotExists returns the row, and a non-null result counts as success.
                bin = dao.createIfNotExists(bean)
            } catch (e: Exception) {
                DBExceptionReportUtil.reportException(e)
            } finally {
                database1.close()
            }
            bin != null
        } else {
            val database2 = StorageOperate.getDatabaseHelper()
            try {
                val updateCount = database2.getDao(IBSettingDbBean::class.java).update(bean)
                // Success means at least one row was updated.
                updateCount > 0
            } catch (e: Exception) {
                DBExceptionReportUtil.reportException(e)
                false
            } finally {
                database2.close()
            }
        }
        // The map is only updated after a successful write, so it does not take values whose write
        // failed.
        if (b) {
            settingMap[key] = value
        }
        return b
    }
}
