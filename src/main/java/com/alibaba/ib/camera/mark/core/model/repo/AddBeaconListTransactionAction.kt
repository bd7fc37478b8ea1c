package com.alibaba.ib.camera.mark.core.model.repo

import com.alibaba.ib.camera.mark.core.storage.entity.BeaconDbBean
import com.alibaba.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper
import com.alibaba.j256.ormlite.dao.Dao

internal class AddBeaconListTransactionAction : (OrmLiteSqliteOpenHelper) -> Unit {

    /**
     * Runs inside the transaction opened by addBeaconList and gets the beacon DAO, keyed by Int.
     */
    override fun invoke(helper: OrmLiteSqliteOpenHelper) {
        val dao: Dao<BeaconDbBean, Int> = helper.getDao(BeaconDbBean::class.java)
    }
}
