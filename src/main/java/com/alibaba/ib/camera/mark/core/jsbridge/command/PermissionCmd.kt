/*
 * Answers the "permission" bridge call with a JSON array of permissions for one app, looked up in
 * the signed-in account's project and app lists. The app is matched by onlineAppId against each
 * app's offline model id or, when onlineAppId is empty, by the appId read from the hosting
 * H5Activity session against offlineId. A non-empty projectId picks the project to search;
 * otherwise the current project's apps are searched. Any failure, including a host that is not an
 * H5Activity, yields code 2801.
 */
package com.alibaba.ib.camera.mark.core.jsbridge.command

import android.text.TextUtils
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.alibaba.ib.camera.mark.core.jsbridge.framework.ICommand
import com.alibaba.ib.camera.mark.core.jsbridge.framework.JSResponse
import com.alibaba.ib.camera.mark.core.model.IBAccount
import com.alipay.mobile.h5container.api.H5BridgeContext
import com.alipay.mobile.nebula.util.H5Utils
import com.alipay.mobile.nebulacore.ui.H5Activity

/**
 * 权限相关 获取应用权限
 */
class PermissionCmd : ICommand() {
    override suspend fun execute(context: H5BridgeContext, params: JSONObject): JSResponse<*>? {
        try {
            // Default when nothing matches, so the reply carries an empty array rather than null.
            var permissions = "[]"
            val projectId = params.getString("projectId")
            val onlineAppId = params.getString("onlineAppId")

            // 本地app获取appId
            if (context.activity !is H5Activity) {
                // Thrown even when onlineAppId is given, so a non-H5 host always ends in the 2801
                // reply below.
                throw Exception("当前页面非H5Activity，无法获取appId")
            }
            val h5Activity = context.activity as H5Activity
            val appId: String? = H5Utils.getString(h5Activity.h5Session.params, "appId")

            if (!TextUtils.isEmpty(projectId)) {
                val projectList =
                    IBAccount.getInstance().user?.member?.getProjectList()
                if (projectList != null) {
                    for (project in projectList) {
                        // No loop breaks on a match, so if several projects or apps match, the
                        // last one visited decides the permissions.
                        if (project.getProjectId() == projectId) {
                            for (app in project.getAppList()) {
                                // onlineAppId takes precedence; the session appId is compared only
                                // when onlineAppId is empty.
                                if (!TextUtils.isEmpty(onlineAppId)) {
                                    if (app.toOfflineAppModel()?.id == onlineAppId) {
                                        permissions = app.getPermission().getPermissions()
                                    }
                                } else if (!TextUtils.isEmpty(appId)) {
                                    if (app.toOfflineAppModel()?.offlineId == appId) {
                                        permissions = app.getPermission().getPermissions()
                                    }
                                }
                            }
                        }
                    }
                }
            } else {
                val currentAppList =
                    IBAccount.getInstance().user?.member?.getCurrentProject()?.getAppList()
                if (currentAppList != null) {
                    for (app in currentAppList) {
                        if (!TextUtils.isEmpty(onlineAppId)) {
                            if (app.toOfflineAppModel()?.id == onlineAppId) {
                                permissions = app.getPermission().getPermissions()
                            }
                        } else if (!TextUtils.isEmpty(appId)) {
                            if (app.toOfflineAppModel()?.offlineId == appId) {
                                permissions = app.getPermission().getPermissions()
                            }
                        }
                    }
                }
            }
            // The permission text must be a JSON array; a parse error is caught below and answered
            // with 2801.
            return JSResponse(0, "ok", JSON.parseArray(permissions))
        } catch (t: Throwable) {
            return JSResponse<Any?>(2801, "获取应用权限失败")
        }
    }

    override fun getName(): String {
        return "permission"
    }
}
