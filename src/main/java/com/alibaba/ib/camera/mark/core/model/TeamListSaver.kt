/*
 * Function object that inserts each listed team row into the given helper's DAO, skipping rows
 * whose id already exists; it leaves closing the helper to the caller.
 */
package com.alibaba.ib.camera.mark.core.model

import com.alibaba.ib.camera.mark.core.storage.entity.IBTeamDbBean
import com.alibaba.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper

class TeamListSaver(private val list: ArrayList<IBTeamDbBean>) : (OrmLiteSqliteOpenHelper)->Unit {
    override fun invoke(helper: OrmLiteSqliteOpenHelper) {
        val dao=helper.getDao(IBTeamDbBean::class.java)
        for(member in list)
        {
            dao.createIfNotExists(member)
        }
    }
}
