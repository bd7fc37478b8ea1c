/*
 * Requests one page of a project's beacons and gives the result to handlers. The success handler
 * stores the page and asks for the next one, so pages chain until the last. The error handler only
 * logs.
 */
package com.alibaba.ib.camera.mark.core.model.repo

import com.alibaba.ib.camera.mark.core.network.api.ServerApi
import com.alibaba.ib.camera.mark.core.network.entity.BeaconListParam
import com.alibaba.ib.camera.mark.core.network.framework.handleResult
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

fun BeaconRepo.loadBeaconList(pageNum: Int, projectId: String, orgId: String) {
    val param = BeaconListParam().apply {
        this.pageNum = pageNum
        // Up to 1000 beacons per page. Numbering starts at 1, as fetchBeaconList passes it.
        pageSize = 1000
        this.projectId = projectId
        proprietorId = orgId
    }
    val errorHandler = LoadBeaconListErrorHandler().apply {
        this.repo = this@loadBeaconList
        this.projectId = projectId
    }
    // pageNum, projectId and orgId are kept so the handler can request page pageNum + 1 with the
    // same project and organisation.
    val successHandler = LoadBeaconListSuccessHandler().apply {
        this.repo = this@loadBeaconList
        this.pageNum = pageNum
        this.projectId = projectId
        this.orgId = orgId
    }
    // The page is requested on the IO dispatcher; this returns before it answers.
    CoroutineScope(Dispatchers.IO).launch {
        ServerApi.getProjectBeaconList(param).handleResult(errorHandler, successHandler)
    }
}
