/*
 * Wraps two server calls, looking up an invitation code and joining a team, and hands each call to
 * handleResult with the caller's failure and success callbacks.
 */
package com.alibaba.ib.camera.mark.biz.login.repository

import com.alibaba.ib.camera.mark.core.network.api.ServerApi
import com.alibaba.ib.camera.mark.core.network.entity.TeamInvitationInfoModel
import com.alibaba.ib.camera.mark.core.network.entity.TeamInvitationInfoParam
import com.alibaba.ib.camera.mark.core.network.framework.handleResult

object TeamRepository {

    /**
     * 获取邀请码信息
     */
    suspend fun getInvitationInfo(
        code: String,
        onFailure: (Int, String) -> Unit,
        onSuccess: (TeamInvitationInfoModel?) -> Unit
    ) {
        // When ServerApi gives back no call object, the method returns at once and neither
        // callback runs, so the caller hears nothing in that case.
        val call = ServerApi.getInvitationInfo(code) ?: return
        call.handleResult(onFailure, onSuccess)
    }

    /**
     * 加入团队
     */
    suspend fun joinTeam(
        param: TeamInvitationInfoParam,
        onFailure: (Int, String) -> Unit,
        onSuccess: (Any?) -> Unit
    ) {
        // Same early return as above: a null call means neither onFailure nor onSuccess is
        // invoked.
        val call = ServerApi.joinTeam(param) ?: return
        call.handleResult(onFailure, onSuccess)
    }

}
