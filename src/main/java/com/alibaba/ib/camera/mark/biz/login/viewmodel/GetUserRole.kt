package com.alibaba.ib.camera.mark.biz.login.viewmodel

/**
 * Starts the role request in viewModelScope (LaunchUserRole.kt) and returns at once.
 */
suspend fun LoginViewModel.getUserRole() {
    launchUserRole()
}
