/*
 * Launches a coroutine in the view model's scope that collects the remote user-role list and saves
 * one role to UserLocalData under "keyUserRole". Both callbacks passed to fetchUserRole are empty,
 * so errors there show nothing to the user.
 */
package com.alibaba.ib.camera.mark.biz.login.viewmodel

import androidx.lifecycle.viewModelScope
import com.alibaba.ib.camera.mark.biz.login.repository.local.UserLocalData
import com.alibaba.ib.camera.mark.biz.login.repository.remote.UserRemoteData
import com.alibaba.ib.camera.mark.core.network.entity.UserRole
import com.mpaas.mas.adapter.api.MPLogger
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch

// Launched by getUserRole() in GetUserRole.kt; the two may not share a name in one package.
internal fun LoginViewModel.launchUserRole() {
    viewModelScope.launch {
        UserRemoteData.fetchUserRole({ _, _ ->
        }, {
        }).collect {
            // A null or empty list stores nothing, so any role saved earlier stays in place.
            if (!it.isNullOrEmpty()) {
                // Only the proprietor or supervision role is stored
                val value = it.firstOrNull {
                    // Roles are compared as strings against the enum names, and the first match in
                    // list order wins; a list holding only other roles leaves storage untouched.
                    it.role == UserRole.PROPRIETOR.name || it.role == UserRole.SUPERVISION.name
                }
                if (value != null) {
                    try {
                        MPLogger.debug(
                            "===LoginViewModel", "getUserRole->" + value.role
                        )
                        UserLocalData.getInstance().putString("keyUserRole", value.role)
                    } catch (e: IllegalArgumentException) {
                        MPLogger.error(
                            "===LoginViewModel", "getUserRole: UserRole.valueOf(${value.role}) error!", null
                        )
                    }
                }
            }
        }
    }
}
