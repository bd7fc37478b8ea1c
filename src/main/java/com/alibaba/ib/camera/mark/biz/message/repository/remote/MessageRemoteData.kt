/*
 * Wraps three suspending ServerApi calls, for the message list, the message number and marking a
 * message read. Each non-null response goes to handleResult together with the caller's onError and
 * onSuccess callbacks. Callers must run these from a coroutine.
 */
package com.alibaba.ib.camera.mark.biz.message.repository.remote

import com.alibaba.ib.camera.mark.core.network.api.ServerApi
import com.alibaba.ib.camera.mark.core.network.entity.MessageInfoModel
import com.alibaba.ib.camera.mark.core.network.entity.MessageListParam
import com.alibaba.ib.camera.mark.core.network.entity.MessageNumberModel
import com.alibaba.ib.camera.mark.core.network.entity.MessageParam
import com.alibaba.ib.camera.mark.core.network.entity.PageModel

import com.alibaba.ib.camera.mark.core.network.framework.handleResult

object MessageRemoteData {

    suspend fun getMessageList(
        messageListParam: MessageListParam,
        onError: (code: Int, message: String) -> Unit,
        onSuccess: (result: PageModel<MessageInfoModel>?) -> Unit
    ) {
        // A null response returns at once, so neither callback runs and the caller gets no signal.
        val messageListResult = ServerApi.getMessageList(messageListParam) ?: return
        messageListResult.handleResult(onError, onSuccess)
    }

    suspend fun getMessageNumber(
        onError: (code: Int, message: String) -> Unit,
        onSuccess: (result: MessageNumberModel?) -> Unit
    ) {
        // Same pattern with no request parameter, so a null response again skips both callbacks.
        val messageNumberResult = ServerApi.getMessageNumber() ?: return
        messageNumberResult.handleResult(onError, onSuccess)
    }

    suspend fun setMessageRead(
        messageParam: MessageParam,
        onError: (code: Int, message: String) -> Unit,
        onSuccess: (result: Boolean?) -> Unit
    ) {
        // The success callback receives a nullable Boolean, the same null-return rule applies.
        val messageReadResult = ServerApi.setMessageRead(messageParam) ?: return
        messageReadResult.handleResult(onError, onSuccess)
    }
}
