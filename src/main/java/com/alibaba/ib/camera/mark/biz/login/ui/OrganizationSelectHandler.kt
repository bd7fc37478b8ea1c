/*
 * Passes an organization picked from a list to the quick login fragment's shared view model, then
 * logs a click event carrying the organization's name.
 */
package com.alibaba.ib.camera.mark.biz.login.ui

import com.alibaba.ib.camera.mark.core.network.entity.OrganizationModel
import com.alibaba.ib.camera.mark.core.util.tracker.TrackerP

/**
 * 选择组织
 */
class OrganizationSelectHandler(val fragment: QuickLoginFragment) : (OrganizationModel) -> Unit {

    override fun invoke(organization: OrganizationModel) {
        fragment.loginViewModel.chooseOrganization(organization)
        TrackerP.trackCustomPairs("login_orgaiztionname_click", "org" to organization.name)
    }
}
