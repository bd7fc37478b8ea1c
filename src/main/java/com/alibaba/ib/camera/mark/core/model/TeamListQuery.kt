/*
 * Function object that limits a team query builder to rows whose memberId is the given member's
 * id, or null without a bean.
 */
package com.alibaba.ib.camera.mark.core.model

import com.alibaba.ib.camera.mark.core.storage.entity.IBTeamDbBean
import com.alibaba.j256.ormlite.stmt.QueryBuilder

class TeamListQuery(val member:IBMember):(QueryBuilder<IBTeamDbBean,Int>)->Unit {
        override fun invoke(builder: QueryBuilder<IBTeamDbBean, Int>) {
            builder.where().eq("memberId", member.memberBean?.memberId) }
}
