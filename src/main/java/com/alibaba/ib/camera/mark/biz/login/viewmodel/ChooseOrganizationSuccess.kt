/*
 * When an organization choice succeeds, hides loading and requests the member id with null,
 * ignoring the returned organization.
 */
package com.alibaba.ib.camera.mark.biz.login.viewmodel

import com.alibaba.ib.camera.mark.core.network.entity.OrganizationModel

class ChooseOrganizationSuccess(private val viewModel: LoginViewModel) : (OrganizationModel?) -> Unit {
    override fun invoke(it: OrganizationModel?) {
        viewModel.hideLoading()
        viewModel.getMemberId(null)
    }
}
