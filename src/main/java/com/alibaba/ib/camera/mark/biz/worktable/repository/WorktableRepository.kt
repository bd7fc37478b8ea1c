/*
 * Passes getMessageNumber and both callbacks unchanged to WorktableRemoteDataSource, suspending
 * until that call finishes.
 */
package com.alibaba.ib.camera.mark.biz.worktable.repository

import com.alibaba.ib.camera.mark.biz.worktable.repository.remote.WorktableRemoteDataSource
import com.alibaba.ib.camera.mark.core.network.entity.MessageNumberModel

class WorktableRepository {

    suspend fun getMessageNumber(
        onError: (code: Int, message: String) -> Unit,
        onResponse: (home: MessageNumberModel?) -> Unit
    ) = WorktableRemoteDataSource.getMessageNumber(onError, onResponse)
}
