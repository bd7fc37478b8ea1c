/*
 * Wraps a stored organization record as a string id and name. It fetches the organization config
 * from QuickJsService on the first request and keeps it in orgConfig.
 */
package com.alibaba.ib.camera.mark.core.model

import com.alibaba.ib.camera.mark.core.service.jscore.QuickJsService
import com.alibaba.ib.camera.mark.core.storage.entity.IBOrganizationDbBean
import org.json.JSONObject

class IBOrganization(@JvmField var orgBean: IBOrganizationDbBean?) {

    @JvmField
    var orgConfig: JSONObject? = null

    fun getOrgId(): String {
        // A present record whose orgId is null yields the text "null" through the template.
        return if (orgBean != null) "${orgBean?.orgId}" else ""
    }

    fun getOrgName(): String {
        return if (orgBean != null) "${orgBean?.orgName}" else ""
    }

    fun getOrgConfig(): JSONObject? {
        if (orgConfig == null) {
            orgConfig = QuickJsService.initOrgConfig()
        }
        return orgConfig
    }
}
