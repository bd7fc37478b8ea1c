package com.alibaba.ib.camera.mark.core.model.repo

import com.alibaba.ib.camera.mark.core.network.entity.BeaconListModel

internal class LoadBeaconListSuccessHandler : (BeaconListModel?) -> Unit {

    lateinit var orgId: String
    lateinit var projectId: String
    lateinit var repo: BeaconRepo
    var pageNum: Int = 0
    /**
     * Stores the page's beacons, then requests the next page until pageNum reaches totalPage,
     * whose null throws. A null result stores nothing.
     */
    override fun invoke(it: BeaconListModel?) {
        if (it == null) return
        repo.addBeaconList(it.list)
        if (pageNum < it.totalPage!!) {
            repo.loadBeaconList(pageNum + 1, projectId, orgId)
        }
    }
}
