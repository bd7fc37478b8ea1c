package com.alibaba.ib.camera.mark.core.service.account

import com.alibaba.ib.camera.mark.core.storage.entity.IBProjectDbBean
import com.alibaba.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper
import com.alibaba.j256.ormlite.dao.Dao

/**
 * Rows are inserted through the helper's DAO. A project already stored for the same member (as
 * ProjectTask stores the first one) takes that row's id, so it is left unchanged and not stored
 * twice.
 */
class SingleProjectInsert(private val list: List<IBProjectDbBean>) :
    Function1<OrmLiteSqliteOpenHelper, Unit> {
    override fun invoke(helper: OrmLiteSqliteOpenHelper) {
        val projectDao: Dao<IBProjectDbBean, String> =
            helper.getDao(IBProjectDbBean::class.java)
        list.forEach {
            projectDao.queryForFieldValuesArgs(mapOf("memberId" to it.memberId, "projectId" to it.projectId))
                .firstOrNull()?.let { stored -> it.id = stored.id }
            projectDao.createIfNotExists(it)
        }
    }

}
