/*
 * Function object that restricts a member query to rows whose memberId equals the given user's
 * userId, for use wherever a query-builder callback is expected.
 */
package com.alibaba.ib.camera.mark.core.model

import com.alibaba.ib.camera.mark.core.network.entity.UserModel
import com.alibaba.ib.camera.mark.core.storage.entity.IBMemberDbBean
import com.alibaba.j256.ormlite.stmt.QueryBuilder

class MemberDbBeanQuery(val user: UserModel) : (QueryBuilder<IBMemberDbBean, Int>) -> Unit {

    override fun invoke(queryBuilder: QueryBuilder<IBMemberDbBean, Int>) {
        queryBuilder.where().eq("memberId", user.userId)
    }
}
