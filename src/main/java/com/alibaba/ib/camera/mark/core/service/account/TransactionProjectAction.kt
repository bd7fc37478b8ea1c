/*
 * Writes an account's project list, apps and project caches to the database through an OrmLite
 * helper. Each project is inserted only if no row with its id exists. For every project except the
 * current one, existing app and cache rows matching its memberId and projectId are deleted. The
 * supplied app and cache lists are inserted only after all projects are processed. As a result,
 * other projects end up with only the new rows, while the current project keeps its stored rows.
 */
package com.alibaba.ib.camera.mark.core.service.account

import com.alibaba.ib.camera.mark.core.storage.entity.IBAppDbBean
import com.alibaba.ib.camera.mark.core.storage.entity.IBProjectCacheDbBean
import com.alibaba.ib.camera.mark.core.storage.entity.IBProjectDbBean
import com.alibaba.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper
import com.alibaba.j256.ormlite.dao.Dao

/**
 * 将当前账号的项目列表及关联data写入数据库
 */
class TransactionProjectAction(private val projectList: List<IBProjectDbBean>,
                               private val currentProjectId: String,
                               private val appList: List<IBAppDbBean>,
                               private val projectCacheList: List<IBProjectCacheDbBean>): (OrmLiteSqliteOpenHelper) -> Unit {

    override fun invoke(helper: OrmLiteSqliteOpenHelper) {
        val projectDao = helper.getDao<Dao<IBProjectDbBean, String>, IBProjectDbBean>(
            IBProjectDbBean::class.java)
        val projectCacheDao = helper.getDao<Dao<IBProjectCacheDbBean, Int>, IBProjectCacheDbBean>(
            IBProjectCacheDbBean::class.java)
        val appDao = helper.getDao<Dao<IBAppDbBean, String>, IBAppDbBean>(IBAppDbBean::class.java)

        projectList.forEach { projectDb ->
            projectDao.createIfNotExists(projectDb)

            // 当前项目的应用和缓存不清理
            if (currentProjectId == projectDb.projectId) {
                // Because the inserts below use createIfNotExists, stored app and cache rows of
                // the current project are not replaced even if newer data is passed in.
                return@forEach
            }

            // Deletion matches both memberId and projectId, so rows of the same project under
            // another member stay.
            appDao.deleteBuilder().let { builder ->
                builder.where()
                    .eq("memberId", projectDb.memberId)
                    .and()
                    .eq("projectId", projectDb.projectId)
                builder.delete()
            }
            projectCacheDao.deleteBuilder().let { builder ->
                builder.where()
                    .eq("memberId", projectDb.memberId)
                    .and()
                    .eq("projectId", projectDb.projectId)
                builder.delete()
            }
        }
        // These inserts run after every deletion, so rows cleared above are re-created from the
        // new lists rather than deleted again.
        appList.forEach { appDb ->
            appDao.createIfNotExists(appDb)
        }
        projectCacheList.forEach { cache ->
            projectCacheDao.createIfNotExists(cache)
        }
    }
}
