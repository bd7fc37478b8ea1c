/*
 * Query filter that limits an ORMLite query on sync records to rows whose tableName, pk and appId
 * all equal the given values.
 */
package com.alibaba.ib.camera.mark.core.jsbridge.command

import com.alibaba.ib.camera.mark.core.storage.entity.IBBizSycDbBean
import com.alibaba.j256.ormlite.stmt.QueryBuilder

class IBSyncBeanQueryAction(private val tableName: String, private val pk: Int, private val appId: String): (QueryBuilder<IBBizSycDbBean, Int>) -> Unit {
    override fun invoke(it: QueryBuilder<IBBizSycDbBean, Int>) {
        it.where().eq("tableName", tableName).and().eq("pk", pk).and().eq("appId", appId)
    }
}
