/*
 * Runs the post-login steps. Unless the current member's client type is HERMA, it requests offline
 * cache data and asks the account provider to fetch the project list. For every client type it
 * then binds the user id to the push token. Cache results go to LoginCacheDataHandler and errors
 * go to LoginH5ErrorLogger.
 */
package com.alibaba.ib.camera.mark.core.service.account

import alipay.yunpushcore.rpc.ResultPbPB
import com.alibaba.ib.camera.mark.IBApplication
import com.alibaba.ib.camera.mark.biz.login.repository.query.ProjectCacheQuery
import com.alibaba.ib.camera.mark.biz.login.repository.remote.UserRemoteData
import com.alibaba.ib.camera.mark.core.model.CLIENTTYPE
import com.alibaba.ib.camera.mark.core.model.IBAccount
import com.alibaba.ib.camera.mark.core.model.IBUser
import com.alibaba.ib.camera.mark.core.service.push.IbPushMsgService
import com.alibaba.ib.camera.mark.core.util.IBProviderManager
import com.alipay.mobile.common.rpc.RpcException
import com.mpaas.mas.adapter.api.MPLogger
import com.mpaas.mps.adapter.api.MPPush

suspend fun AccountProvider.runLogin(user: IBUser?) {
    if (IBAccount.getInstance().user?.member?.getClientType() != CLIENTTYPE.HERMA) {
        val param = ProjectCacheQuery()
        val id = IBAccount.getInstance().user?.member?.getCurrentProjectId()
        // An id of "12" gives projectIds [12]. A null, empty, zero or negative id leaves
        // projectIds as ProjectCacheQuery set it. A non-numeric id makes toLong throw
        // NumberFormatException.
        if (id != null && id.length > 0) {
            if (id.toLong() > 0) {
                val ids: MutableList<Long> = mutableListOf()
                ids.add(id.toLong())
                param.projectIds = ids
            }
        }
        val onError = LoginH5ErrorLogger(this)
        val onSuccess = LoginCacheDataHandler(this)
        UserRemoteData.getCacheData(param, onError, onSuccess)
        IBProviderManager.getProvider("accountProvider")?.callMethod(
            "requestProjectList",
            null,
            RequestProjectListNoOpCallback
        )
    }

    // Push binding runs even for HERMA clients. Only RpcException is caught and logged, so other
    // exceptions propagate to the caller.
    try {
        if (user != null) {
            val bindResult: ResultPbPB = MPPush.bind(IBApplication.instance, user.userId, IbPushMsgService.pushToken)
            MPLogger.debug("===AccountProvider", "绑定 userId ${if (bindResult.success) "成功" else "错误：" + bindResult.message + bindResult.code}")
        }
    } catch (e: RpcException) {
        MPLogger.error("===AccountProvider", "MPPush.bind error: ${e.message}", null)
    }
}
