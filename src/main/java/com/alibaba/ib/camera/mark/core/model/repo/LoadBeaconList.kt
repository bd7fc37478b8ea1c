package com.alibaba.ib.camera.mark.core.model.repo

import com.alibaba.ib.camera.mark.core.network.entity.BeaconListParam

fun BeaconRepo.loadBeaconList(pageNum: Int, projectId: String, orgId: String) {
    val param = BeaconListParam().apply {
        this.pageNum = pageNum
        // Pages hold up to 1000 beacons; the success handler gets pageNum so it can request
        // pageNum + 1.
        pageSize = 1000
        this.projectId = projectId
        proprietorId = orgId
    }
    val errorHandler = LoadBeaconListErrorHandler().apply {
        this.repo = this@loadBeaconList
        this.projectId = projectId
    }
    val successHandler = LoadBeaconListSuccessHandler().apply {
        this.repo = this@loadBeaconList
        this.pageNum = pageNum
        this.projectId = projectId
        this.orgId = orgId
    }
}
