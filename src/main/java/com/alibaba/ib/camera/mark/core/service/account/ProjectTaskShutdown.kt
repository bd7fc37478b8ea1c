/*
 * Notifies workbench observers with null and stops the provider's thread pool, leaving stored
 * project data untouched.
 */
package com.alibaba.ib.camera.mark.core.service.account

import com.alibaba.ib.camera.mark.biz.worktable.WorkbenchSubject

internal class ProjectTaskShutdown(private val provider: AccountProvider) :
    () -> Unit {
    override fun invoke() {
        WorkbenchSubject.dispatchUpdate(null)
        provider.threadPool?.shutdownNow()
    }
}
