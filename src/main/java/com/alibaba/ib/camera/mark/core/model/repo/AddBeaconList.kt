/*
 * Stores a list of server beacons in the local database within one ORMLite transaction, using
 * AddBeaconListTransactionAction as the work.
 */
package com.alibaba.ib.camera.mark.core.model.repo

import com.alibaba.ib.camera.mark.core.network.entity.BeaconInfoModel
import com.alibaba.ib.camera.mark.core.storage.StorageOperate
import com.alibaba.ib.camera.mark.core.storage.utils.DBExceptionReportUtil
import com.alibaba.j256.ormlite.misc.TransactionManager
import java.util.concurrent.Callable

fun BeaconRepo.addBeaconList(beacons: List<BeaconInfoModel>) {
    val action = AddBeaconListTransactionAction(beacons)
    val helper = StorageOperate.getDatabaseHelper()
    try {
        // Run the action inside a single database transaction
        val callable = Callable {
            action(helper)
            true
        }
        TransactionManager(helper.connectionSource)
            .callInTransaction(callable)
    } catch (e: Exception) {
        // Failures are reported here and not rethrown, so callers never learn that the write
        // failed.
        DBExceptionReportUtil.reportException(e)
    } finally {
        // The helper is closed in finally, so it is released whether the write succeeds or fails.
        helper.close()
    }
}
