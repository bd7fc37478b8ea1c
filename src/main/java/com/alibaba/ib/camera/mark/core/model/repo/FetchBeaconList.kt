package com.alibaba.ib.camera.mark.core.model.repo

import com.alibaba.ib.camera.mark.core.model.IBAccount

/**
 * Suspending, so it can only be called from a coroutine or another suspend function. Loads the
 * current project's beacons from the first page on; without a signed-in member or a current
 * project nothing is requested.
 */
suspend fun BeaconRepo.fetchBeaconList() {
    val member = IBAccount.getInstance().user?.member ?: return
    val projectId = member.getCurrentProject()?.getProjectId() ?: return
    loadBeaconList(1, projectId, member.getOrgId())
}
