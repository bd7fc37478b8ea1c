package com.alibaba.ib.camera.mark.biz.login.viewmodel

import com.alibaba.ib.camera.mark.biz.login.repository.remote.UserRemoteData

/**
 * Suspends until the role flow completes; each emission goes to getUserRoleCollector().
 */
suspend fun LoginViewModel.getUserRole() {
    UserRemoteData.getUserRole(userRoleOnSuccess, userRoleOnError)
            .collect(getUserRoleCollector())
}
