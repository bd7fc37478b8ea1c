package com.alibaba.ib.camera.mark.core.service.account

import com.alibaba.ib.camera.mark.core.storage.entity.IBProjectDbBean
import com.alibaba.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper
import com.alibaba.j256.ormlite.dao.Dao

/**
 * Rows are inserted through the helper's DAO. An id that already exists is left unchanged, so
 * duplicates are skipped.
 */
class SingleProjectInsert(private val list: List<IBProjectDbBean>) :
    Function1<OrmLiteSqliteOpenHelper, Unit> {
    override fun invoke(helper: OrmLiteSqliteOpenHelper) {
        val projectDao: Dao<IBProjectDbBean, String> =
            helper.getDao(IBProjectDbBean::class.java)
        list.forEach {
            projectDao.createIfNotExists(it)
        }
    }

}
