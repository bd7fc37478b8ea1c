/*
 * Stores a project cache response under the "inspection" key.
 */
package com.alibaba.ib.camera.mark.core.service.account

import com.alibaba.ib.camera.mark.biz.camera.repository.local.CacheLocalDataSource
import kotlin.jvm.internal.Ref

class LoadProjectCacheInspectionCallback(private val projectId: Ref.ObjectRef<String>) : (Any?) -> Unit {

    override fun invoke(response: Any?) {
        // The project id is read from the ref when invoked, so a value set after construction is
        // the one used.
        CacheLocalDataSource.getInstance()
            .setCacheData(projectId.element, "inspection", response)
    }
}
