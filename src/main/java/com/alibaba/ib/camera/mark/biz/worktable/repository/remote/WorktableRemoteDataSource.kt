/*
 * Fetches the message number through ServerApi and passes the result, with both callbacks, to
 * handleResult.
 */
package com.alibaba.ib.camera.mark.biz.worktable.repository.remote

import com.alibaba.ib.camera.mark.core.network.api.ServerApi
import com.alibaba.ib.camera.mark.core.network.entity.MessageNumberModel
import com.alibaba.ib.camera.mark.core.network.framework.handleResult

object WorktableRemoteDataSource {

    suspend fun getMessageNumber(
        onError: (code: Int, message: String) -> Unit,
        onResponse: (home: MessageNumberModel?) -> Unit
    ) {
        val older = ServerApi.getMessageNumber()
        // When the API returns null, handleResult is skipped and neither callback runs.
        older?.handleResult(onError, onResponse)
    }
}
