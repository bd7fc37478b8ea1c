/*
 * Saves a project's workbench data from a response as that project's "workBench" cache row, then
 * signals completion. It looks up an existing row with WorkbenchCacheQuery, updates that row if
 * found and inserts a new one otherwise. Errors are logged and do not block the signal.
 */
package com.alibaba.ib.camera.mark.core.service.account

import com.alibaba.fastjson.JSON
import com.alibaba.ib.camera.mark.biz.worktable.WorkbenchSubject
import com.alibaba.ib.camera.mark.core.storage.StorageOperate
import com.alibaba.ib.camera.mark.core.storage.entity.IBProjectCacheDbBean
import com.mpaas.mas.adapter.api.MPLogger
import java.util.concurrent.CountDownLatch

class WorkbenchCacheSuccessHandler(private val projectId: String, private val memberId: String, private val provider: AccountProvider, private val latch: CountDownLatch?): (Any?) -> Unit {

    override fun invoke(result: Any?) {
        try {
            val queryBuilder = WorkbenchCacheQuery(projectId)
            var dbBean = StorageOperate.queryUnique<IBProjectCacheDbBean>(queryBuilder)
            val isExist = dbBean != null
            if (dbBean == null) {
                dbBean = IBProjectCacheDbBean()
            }
            // Serializing and parsing again turns any result object into a JSONObject, so its
            // fields can be read by key.
            val jso = JSON.parseObject(JSON.toJSONString(result))
            dbBean.projectId = projectId
            dbBean.memberId = memberId
            // Stores only the array under the project id key: a result of {"p1":[a,b]} saves
            // "[a,b]" for project p1, and a missing key saves "null".
            dbBean.value = JSON.toJSONString(jso.getJSONArray(projectId))
            dbBean.key = "workBench"
            if (isExist) {
                StorageOperate.update(dbBean)
            } else {
                StorageOperate.insert(dbBean)
            }

        } catch (e: Exception) {
            e.printStackTrace()
            MPLogger.debug("===AccountProvider", "error msg ${e.localizedMessage}")
        }
        // With no latch, no caller is waiting, so workbench subscribers are notified directly;
        // with a latch, counting it down takes the place of that dispatch.
        if (latch == null) {
            WorkbenchSubject.dispatchUpdate(null)
        } else {
            latch.countDown()
        }
    }
}
