/*
 * Unbinds the user id from the push token on logout, and does nothing for a null user.
 */
package com.alibaba.ib.camera.mark.core.service.account

import com.alibaba.ib.camera.mark.IBApplication
import com.alibaba.ib.camera.mark.core.model.IBUser
import com.alibaba.ib.camera.mark.core.service.push.IbPushMsgService
import com.alipay.mobile.common.rpc.RpcException
import com.mpaas.mas.adapter.api.MPLogger
import com.mpaas.mps.adapter.api.MPPush

fun AccountProvider.runLogout(user: IBUser?) {
    try {
        if (user != null) {
            MPPush.unbind(IBApplication.instance, user.userId, IbPushMsgService.pushToken)
        }
    } catch (e: RpcException) {
        MPLogger.error("===AccountProvider", "MPPush.bind error: ${e.message}", null)
    }
}
