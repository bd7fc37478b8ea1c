package com.alibaba.ib.camera.mark.core.model.repo

import com.alibaba.fastjson.JSON
import com.alibaba.ib.camera.mark.core.network.entity.BeaconInfoModel
import com.alibaba.ib.camera.mark.core.storage.entity.BeaconDbBean
import com.alibaba.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper
import com.alibaba.j256.ormlite.dao.Dao

internal class AddBeaconListTransactionAction(private val beacons: List<BeaconInfoModel>) : (OrmLiteSqliteOpenHelper) -> Unit {

    /**
     * Runs inside the transaction opened by addBeaconList and gets the beacon DAO, keyed by Int.
     * Each beacon is copied field by field through JSON (a value the server leaves out keeps the
     * bean's default); one already stored under its id, a unique column, is updated in place.
     */
    override fun invoke(helper: OrmLiteSqliteOpenHelper) {
        val dao: Dao<BeaconDbBean, Int> = helper.getDao(BeaconDbBean::class.java)
        beacons.forEach { info ->
            val bean = JSON.parseObject(JSON.toJSONString(info), BeaconDbBean::class.java)
            dao.queryForEq("id", info.id).firstOrNull()?.let { bean.localId = it.localId }
            dao.createOrUpdate(bean)
        }
    }
}
