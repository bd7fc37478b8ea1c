/*
 * Converts the server's project models into IBProjectDbBean rows stamped with the signed-in user's
 * member and org ids. It stores them on the provider and reports success with the same list.
 */
package com.alibaba.ib.camera.mark.core.service.account

import com.alibaba.ib.camera.mark.core.model.IBAccount
import com.alibaba.ib.camera.mark.core.network.entity.ProjectModel
import com.alibaba.ib.camera.mark.core.storage.entity.IBProjectDbBean
import com.mpaas.mas.adapter.api.MPLogger

class FetchProjectListSuccessCallback(
    private val provider: AccountProvider,
    private val callback: ((Boolean, List<IBProjectDbBean>, String, String) -> Unit)?
) :
    ((List<ProjectModel>?) -> Unit) {
    override fun invoke(data: List<ProjectModel>?) {
        val ibAccount = IBAccount.getInstance().user
        val memberId = ibAccount?.member?.getMemberId()
        val orgId = ibAccount?.member?.getOrgId()
        MPLogger.debug("===AccountProvider", "projectListSize : ${data?.size}")
        val list = mutableListOf<IBProjectDbBean>()
        // Null data gives an empty list, which still replaces the provider's list and is reported
        // as success.
        data?.forEach {
            with(IBProjectDbBean()) {
                // projectId is stored as its string form, and missing member or org ids become
                // empty strings.
                projectId = it.projectId.toString()
                projectName = it.projectName
                this.memberId = memberId ?: ""
                this.orgId = orgId ?: ""
                this.supportAutoPosition = it.supportAutoPosition
                list.add(this)
            }
        }
        provider.projectDbBeanList = list
        callback?.invoke(true, list, memberId ?: "", orgId ?: "")
    }
}
