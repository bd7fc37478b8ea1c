/*
 * Handles a fetched organization list and decides whether the user must pick one. Both lateinit
 * fields must be set before invoke, or reading them throws.
 */
package com.alibaba.ib.camera.mark.biz.login.viewmodel

import com.alibaba.ib.camera.mark.core.network.entity.LoginModel
import com.alibaba.ib.camera.mark.core.network.entity.OrganizationModel

class FetchOrganizationsSuccess : (List<OrganizationModel>?) -> Unit {
    lateinit var viewModel: LoginViewModel
    lateinit var loginBean: LoginModel

    override fun invoke(organizations: List<OrganizationModel>?) {
        // A single organization is chosen automatically and an empty list is an error. For null or
        // two or more entries, the list is stored for the user to pick; with three entries,
        // loading is hidden and organizations holds all three.
        if (organizations != null && organizations.size <= 1) {
            if (organizations.isEmpty()) {
                viewModel.hideLoading()
                viewModel.errorLiveData.postValue("未获取到相关企业")
                return
            }
            // The login model is posted before chooseOrganization continues the flow.
            viewModel.loginModelLiveData.postValue(loginBean)
            viewModel.chooseOrganization(organizations[0])
        } else {
            viewModel.hideLoading()
            viewModel.organizations = organizations
            viewModel.loginModelLiveData.postValue(loginBean)
        }
    }
}
