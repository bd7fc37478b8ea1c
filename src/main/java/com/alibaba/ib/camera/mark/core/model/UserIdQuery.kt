/*
 * Builds a query filter matching user rows whose id is not null and whose userId equals the given
 * model's uId, usable wherever a query-builder lambda is expected.
 */
package com.alibaba.ib.camera.mark.core.model

import com.alibaba.ib.camera.mark.core.network.entity.UserModel
import com.alibaba.ib.camera.mark.core.storage.entity.IBUserDbBean
import com.alibaba.j256.ormlite.stmt.QueryBuilder

class UserIdQuery(private val bean: UserModel) : (QueryBuilder<IBUserDbBean, Int>) -> Unit {
    override fun invoke(it: QueryBuilder<IBUserDbBean, Int>) {
        val where = it.where()
        where.isNotNull("id")
        where.and().eq("userId", bean.uId)
    }
}
