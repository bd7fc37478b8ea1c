/*
 * Wraps one stored app row and derives data from it: its projects, an offline model, a permission
 * object and a display name. getOwnProjects chains two database queries. App rows sharing this
 * appId give project ids, and those ids then select project rows. The result is cached in
 * projects. Each query opens its own helper and closes it in finally. A failed query is reported
 * and treated as an empty result.
 */
package com.alibaba.ib.camera.mark.core.model

import android.text.TextUtils
import com.alibaba.ib.camera.mark.core.network.entity.OfflineAppModel
import com.alibaba.ib.camera.mark.core.service.jscore.QuickJsService
import com.alibaba.ib.camera.mark.core.storage.StorageOperate
import com.alibaba.ib.camera.mark.core.storage.entity.IBAppDbBean
import com.alibaba.ib.camera.mark.core.storage.entity.IBProjectDbBean
import com.alibaba.ib.camera.mark.core.storage.utils.DBExceptionReportUtil
import com.alibaba.j256.ormlite.dao.Dao
import com.alibaba.j256.ormlite.stmt.QueryBuilder

class IBApp(var bean: IBAppDbBean?) {

    var projects: ArrayList<IBProject> = arrayListOf()

    /**
     * The cache is used only when non-empty, so an app with no projects is queried again on every
     * call.
     */
    fun getOwnProjects(): List<IBProject> {
        if (this.projects.isNotEmpty()) {
            return this.projects
        }

        // Without a bean or appId the empty list comes back and the database is never opened.
        if (this.bean == null || TextUtils.isEmpty(this.bean!!.appId)) {
            return this.projects
        }
        val appIdQuery: (QueryBuilder<IBAppDbBean, Int>) -> Unit = {
            it.where().eq("appId", this.bean?.appId ?: "")
        }
        val appIdHelper = StorageOperate.getDatabaseHelper()
        var appIdResult: List<IBAppDbBean>
        try {
            val dao: Dao<IBAppDbBean, Int> = appIdHelper.getDao(IBAppDbBean::class.java)
            val builder = dao.queryBuilder()
            appIdQuery(builder)
            appIdResult = builder.query()
        } catch (e: Exception) {
            DBExceptionReportUtil.reportException(e)
            appIdResult = listOf()
        } finally {
            appIdHelper.close()
        }
        val projectIds: ArrayList<String> = arrayListOf()
        // Gives one id per app row, duplicates included. For example, rows for P1, P1 and P2 give
        // [P1, P1, P2], which the in-clause matches as two distinct projects.
        appIdResult.forEach { projectIds.add(it.projectId) }

        // With an empty id list the in-clause matches nothing, so projects stays empty.
        val projectIdQuery: (QueryBuilder<IBProjectDbBean, Int>) -> Unit = {
            it.where().`in`("projectId", projectIds)
        }
        val projectIdHelper = StorageOperate.getDatabaseHelper()
        var projectIdResult: List<IBProjectDbBean>
        try {
            val dao: Dao<IBProjectDbBean, Int> = projectIdHelper.getDao(IBProjectDbBean::class.java)
            val builder = dao.queryBuilder()
            projectIdQuery(builder)
            projectIdResult = builder.query()
        } catch (e: Exception) {
            DBExceptionReportUtil.reportException(e)
            projectIdResult = listOf()
        } finally {
            projectIdHelper.close()
        }
        val newProjects: ArrayList<IBProject> = arrayListOf()
        projectIdResult.forEach { newProjects.add(IBProject(it)) }

        projects = newProjects
        return projects
    }

    fun toOfflineAppModel(): OfflineAppModel? {
        val appBean = bean ?: return null
        val offlineAppModel = OfflineAppModel()
        offlineAppModel.id = appBean.appId
        offlineAppModel.scenes = appBean.scenes
        offlineAppModel.offlineId = appBean.offlineAppId
        offlineAppModel.name = appBean.appName
        offlineAppModel.permissions = appBean.permissions

        return offlineAppModel
    }

    fun getPermission(): IBPermission {
        return IBPermission(bean)
    }

    fun getShortName(): String {
        // Prefers shortName over name in the app info JSON, and returns an empty string when
        // neither key exists.
        val json = QuickJsService.cameraAppInfo(bean)
        return when {
            json.has("shortName") -> {
                json.getString("shortName")
            }
            json.has("name") -> {
                json.getString("name")
            }
            else -> {
                ""
            }
        }
    }
}
