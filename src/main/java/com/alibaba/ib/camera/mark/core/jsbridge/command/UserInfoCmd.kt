/*
 * Serves the "user.info" bridge call with a snapshot of the signed-in user. execute returns 2501
 * when there is no user. For members whose isHerma() is true, it first waits for a team token
 * refresh when the token is missing or invalid. Every other path goes straight to
 * buildUserResponse, which reads the account singleton and HttpController's default header into a
 * UserData payload.
 */
package com.alibaba.ib.camera.mark.core.jsbridge.command

import androidx.annotation.Keep
import com.alibaba.fastjson.JSONObject
import com.alibaba.ib.camera.mark.core.jsbridge.framework.ICommand
import com.alibaba.ib.camera.mark.core.jsbridge.framework.JSResponse
import com.alibaba.ib.camera.mark.core.model.IBAccount
import com.alibaba.ib.camera.mark.core.network.api.ServerApi
import com.alibaba.ib.camera.mark.core.network.framework.HttpController
import com.alipay.mobile.h5container.api.H5BridgeContext
import kotlinx.coroutines.delay

/**
 * 返回用户信息
 *
 */
class UserInfoCmd : ICommand() {

    override fun getName(): String {
        return "user.info"
    }

    override suspend fun execute(context: H5BridgeContext, param: JSONObject): JSResponse<UserData> {
        val user = IBAccount.getInstance().user ?: return JSResponse(2501, "用户数据获取失败")

        val member = user.member
        if (member != null && member.isHerma()) {
            val teamToken = IBAccount.getInstance().user?.member?.getToken()
            if (teamToken == null || !teamToken.isValid()) {
                // Wait until the team token refresh has called back, checking once a second
                var refreshing = true
                // Each pass starts another refresh and then sleeps one second. The flag is only
                // checked after the delay, so a callback that arrives within the first second
                // costs one request and one delay.
                while (refreshing) {
                    ServerApi.refreshTeamToken { refreshing = false }
                    delay(1000L)
                }
                return buildUserResponse()
            } else {
                return buildUserResponse()
            }
        } else {
            return buildUserResponse()
        }
    }

    /**
     * Reads the account and header afresh rather than taking execute's locals, so a token
     * refreshed just before is picked up.
     */
    fun buildUserResponse(): JSResponse<UserData> {
        val user = IBAccount.getInstance().user

        // Token of the default auth header, without the "Bearer " prefix
        var token = HttpController.defaultPair.first
        val bearer = "Bearer "
        val bearerIndex = token.indexOf(bearer)
        if (bearerIndex > -1) {
            // Example: "Bearer abc" gives bearerIndex 0, so token becomes "abc"; a header without
            // "Bearer " is passed through as is.
            token = token.subSequence(bearer.length, token.length)
                    .toString()
        }

        val member = user?.member
        // userId and memberId go through string templates, so a null becomes the text "null",
        // while the other fields fall back to "".
        val data = UserData(
            token,
            "${user?.userId}",
            "${member?.getMemberId()}",
            member?.getMemberName() ?: "",
            user?.organization?.getOrgId() ?: "",
            user?.organization?.getOrgName() ?: "",
            user?.toUserModel()?.mobile ?: "",
            member?.getAvatar() ?: "",
        )

        return JSResponse(0, "ok", data)
    }

    @Keep
    data class UserData(
        val token: String,
        val userId: String,
        val memberId: String,
        val username: String,
        val orgId: String,
        val orgName: String,
        val mobile: String,
        val avatar: String,
    )
}
