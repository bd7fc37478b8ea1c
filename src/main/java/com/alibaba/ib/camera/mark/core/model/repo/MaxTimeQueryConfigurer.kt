/*
 * Limits a beacon query to one project, newest gmtModified first.
 */
package com.alibaba.ib.camera.mark.core.model.repo

import com.alibaba.ib.camera.mark.core.storage.entity.BeaconDbBean
import com.alibaba.j256.ormlite.stmt.QueryBuilder

internal class MaxTimeQueryConfigurer:  (QueryBuilder<BeaconDbBean, Int>) -> Unit {

    /**
     * Must be set before invoke, or lateinit access throws.
     */
    lateinit var projectId: String

    override fun invoke(it: QueryBuilder<BeaconDbBean, Int>) {
        it.orderBy("gmtModified", false)
        it.where().eq("projectId", projectId)
    }
}
