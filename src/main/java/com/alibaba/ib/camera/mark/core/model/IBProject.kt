/*
 * Wraps a stored project record and converts it to a network ProjectModel. It loads the project's
 * apps from the database on the first request and caches them in projects, then filters them to
 * camera apps via QuickJsService. It also looks up a project cache entry by key. Each query opens
 * a database helper, reports failures through DBExceptionReportUtil and closes the helper in
 * finally, so a failed query gives an empty result and throws nothing.
 */
package com.alibaba.ib.camera.mark.core.model

import android.text.TextUtils
import com.alibaba.ib.camera.mark.core.network.entity.ProjectModel
import com.alibaba.ib.camera.mark.core.network.entity.ProjectOptionModel
import com.alibaba.ib.camera.mark.core.service.jscore.QuickJsService
import com.alibaba.ib.camera.mark.core.storage.StorageOperate
import com.alibaba.ib.camera.mark.core.storage.entity.IBAppDbBean
import com.alibaba.ib.camera.mark.core.storage.entity.IBProjectCacheDbBean
import com.alibaba.ib.camera.mark.core.storage.entity.IBProjectDbBean
import com.alibaba.ib.camera.mark.core.storage.utils.DBExceptionReportUtil

class IBProject(var projectBean: IBProjectDbBean?) {

    fun getProjectId(): String? {
        return projectBean?.projectId
    }

    fun getProjectName(): String? {
        return projectBean?.projectName
    }

    fun toProjectModel() : ProjectModel? {
        return projectBean?.let {
            // A null projectId maps to 0L, while a non-numeric id makes toLong throw.
            ProjectModel(it.projectName ?: "", it.projectId?.toLong() ?: 0L, ProjectOptionModel(it.supportAutoPosition), it.supportAutoPosition)
        }
    }

    /**
     * Cache for getAppList. An empty list counts as not loaded, so a project with no apps is
     * queried again on every call.
     */
    var projects = ArrayList<IBApp>()

    fun getAppList(): List<IBApp> {
        if (projects.isEmpty()) {
            projectBean?.let { projectBean ->
                if (!TextUtils.isEmpty(projectBean.projectId)) {
                    val database = StorageOperate.getDatabaseHelper()
                    val apps: List<IBAppDbBean> = try {
                        val dao = database.getDao(IBAppDbBean::class.java)
                        val queryBuilder = dao.queryBuilder()
                        val where = queryBuilder.where()
                        where.eq("projectId", projectBean.projectId ?: "").and().eq("memberId", projectBean.memberId ?: "")
                        queryBuilder.query()
                    } catch (e: Exception) {
                        DBExceptionReportUtil.reportException(e)
                        emptyList()
                    } finally {
                        database.close()
                    }
                    val appList = ArrayList<IBApp>()
                    apps.forEach {
                        val app = IBApp(it)
                        appList.add(app)
                    }
                    // A failed query stores an empty list here, so the next call tries the query
                    // again.
                    projects = appList
                }
            }
        }
        return projects
    }

    fun getCameraApps(): ArrayList<IBApp> {
        val apps = ArrayList<IBApp>()
        // Goes through getAppList, so this call may trigger the database load.
        getAppList().forEach { app ->
            if (QuickJsService.isCameraApp(app.bean)) {
                apps.add(app)
            }
        }
        return apps
    }

    fun getProjectCache(key: String): IBProjectCache? {
        var cache: IBProjectCache? = null
        projectBean?.let {
            val database = StorageOperate.getDatabaseHelper()
            val beans: List<IBProjectCacheDbBean?> = try {
                val dao = database.getDao(IBProjectCacheDbBean::class.java)
                val queryBuilder = dao.queryBuilder()
                val where = queryBuilder.where()
                where.isNotNull("id").and().eq("projectId", it.projectId ?: "").and().eq("key", key)
                queryBuilder.query()
            } catch (e: Exception) {
                DBExceptionReportUtil.reportException(e)
                emptyList()
            } finally {
                database.close()
            }
            // Only the first matching row is used, and any further rows with the same project and
            // key are ignored.
            if (beans.isNotEmpty()) {
                cache = IBProjectCache(beans[0])
            }
        }
        return cache
    }
}
