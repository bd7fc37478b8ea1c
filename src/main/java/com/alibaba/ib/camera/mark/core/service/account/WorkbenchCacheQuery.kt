/*
 * Restricts a project-cache query to rows with a non-null id, the given projectId and the key
 * "workBench", which is the row WorkbenchCacheSuccessHandler reads and writes.
 */
package com.alibaba.ib.camera.mark.core.service.account

import com.alibaba.ib.camera.mark.core.storage.entity.IBProjectCacheDbBean
import com.alibaba.j256.ormlite.stmt.QueryBuilder

class WorkbenchCacheQuery(private val projectId: String): (QueryBuilder<IBProjectCacheDbBean, Int>) -> Unit {

    override fun invoke(builder: QueryBuilder<IBProjectCacheDbBean, Int>) {
        builder.where()
            .isNotNull("id")
            .and()
            .eq("projectId", projectId)
            .and()
            .eq("key", "workBench")
    }
}
