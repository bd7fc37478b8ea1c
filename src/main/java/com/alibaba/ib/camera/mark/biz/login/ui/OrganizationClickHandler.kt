/*
 * Handles a tap on an organization: it passes the choice to the shared view model, then records a
 * tracking event with the organization's name.
 */
package com.alibaba.ib.camera.mark.biz.login.ui

import com.alibaba.ib.camera.mark.core.network.entity.OrganizationModel
import com.alibaba.ib.camera.mark.core.util.tracker.TrackerP

internal class OrganizationClickHandler(private val fragment: PhoneLoginFragment) :
    (OrganizationModel) -> Unit {
    override fun invoke(organization: OrganizationModel) {
        this.fragment.loginViewModel.chooseOrganization(organization)

        TrackerP.trackCustomPairs(
            "login_orgaiztionname_click", "org" to organization.name
        )
    }
}
