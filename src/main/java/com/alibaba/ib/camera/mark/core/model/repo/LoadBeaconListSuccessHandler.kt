package com.alibaba.ib.camera.mark.core.model.repo

import com.alibaba.ib.camera.mark.core.network.entity.BeaconListModel

internal class LoadBeaconListSuccessHandler : (BeaconListModel?) -> Unit {

    lateinit var orgId: String
    lateinit var projectId: String
    lateinit var repo: BeaconRepo
    var pageNum: Int = 0
    /**
     * A null result calls addBeaconList; otherwise the next page is requested until pageNum
     * reaches getTotalPage, whose null throws.
     */
    override fun invoke(it: BeaconListModel?) {
        if (it == null) {
            repo.addBeaconList()
        }
        else if (pageNum < it.totalPage!!) {
            repo.loadBeaconList(pageNum + 1, projectId, orgId)
        }
    }
}
