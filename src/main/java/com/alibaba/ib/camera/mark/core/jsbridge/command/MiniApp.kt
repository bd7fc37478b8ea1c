/*
 * Answers the bridge call miniApp.info by finding one app among the signed-in member's projects
 * and returning its project, member, identity, scenes and permission data. execute picks the
 * project from the projectId parameter or, when that is empty, uses the member's current project.
 * It then matches apps by onlineAppId or, failing that, by the asset id the bridge context
 * reports. buildAppInfo turns the matched app into the reply map. Both read the IBAccount
 * singleton, so they see whichever user is signed in at call time.
 */
package com.alibaba.ib.camera.mark.core.jsbridge.command

import common.utils.ViewBindingAdapters
import android.text.TextUtils
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.alibaba.ib.camera.mark.core.jsbridge.framework.ICommand
import com.alibaba.ib.camera.mark.core.jsbridge.framework.JSResponse
import com.alibaba.ib.camera.mark.core.model.IBAccount
import com.alibaba.ib.camera.mark.core.model.IBApp
import com.alibaba.ib.camera.mark.core.model.IBProject
import com.alipay.mobile.h5container.api.H5BridgeContext
import java.util.HashMap

/**
 * 获取小程序信息(描述app权限)
 */
class MiniApp : ICommand() {

    override fun getName(): String =
        "miniApp.info"

    /**
     * Returns an empty map when the app has no offline model, so the caller still replies with
     * success but with no fields.
     */
    fun buildAppInfo(projectId: String, app: IBApp): HashMap<String, Any?> {
        val map = HashMap<String, Any?>()
        val offlineAppModel = app.toOfflineAppModel()
        offlineAppModel?.let {
            map["projectId"] = projectId
            // A missing user or member gives an empty memberId rather than null.
            val memberId = IBAccount.getInstance().user?.member?.getMemberId() ?: ""
            map["memberId"] = memberId
            map["appName"] = it.name
            map["appId"] = it.id ?: ""
            map["scenes"] = it.scenes ?: ""
            // The permission string is parsed as a JSON array so the page receives a list; text
            // that fails to parse throws, and execute's catch turns that into code 2801.
            map["permissions"] = JSON.parseArray(app.getPermission().getPermissions())
            map["offlineAppId"] = it.offlineId
        }
        return map
    }

    override suspend fun execute(context: H5BridgeContext, params: JSONObject): JSResponse<Map<String, Any?>?> {
        return try {
            val projectId = params.getString("projectId")
            val onlineAppId = params.getString("onlineAppId")
            val miniAppAssetId = ViewBindingAdapters.getAppId(context)
            // Stays empty when no app matches or when both ids are empty. The loops keep
            // assigning, so if several apps match, the last one in list order wins.
            var result: HashMap<String, Any?> = HashMap()
            if (!TextUtils.isEmpty(projectId)) {
                val projectList: List<IBProject>? = IBAccount.getInstance().user?.member?.getProjectList()
                projectList?.let {
                    for (project in it) {
                        if (project.getProjectId() == projectId) {
                            for (app in project.getAppList()) {
                                // onlineAppId takes priority: the asset id is compared only when
                                // onlineAppId is empty. For example, onlineAppId "a1" selects the
                                // app whose offline model id is "a1" even if the asset id points
                                // to another app.
                                if (!TextUtils.isEmpty(onlineAppId)) {
                                    app.toOfflineAppModel()?.let { offlineApp ->
                                        if (offlineApp.id == onlineAppId) {
                                            result = buildAppInfo(project.getProjectId() ?: "", app)
                                        }
                                    }

                                } else if (!TextUtils.isEmpty(miniAppAssetId)) {
                                    app.toOfflineAppModel()?.let { offlineApp ->
                                        if (offlineApp.offlineId == miniAppAssetId) {
                                            result = buildAppInfo(project.getProjectId() ?: "", app)
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            } else {
                // Without a projectId only the current project is searched; a null project or a
                // null app list leaves result empty.
                val project = IBAccount.getInstance().user?.member?.getCurrentProject()
                val appList = project?.getAppList()
                appList?.let { apps ->
                    for (app in apps) {
                        if (!TextUtils.isEmpty(onlineAppId)) {
                            app.toOfflineAppModel()?.let { offlineApp ->
                                if (offlineApp.id == onlineAppId) {
                                    result = buildAppInfo(project?.getProjectId() ?: "", app)
                                }
                            }

                        } else if (!TextUtils.isEmpty(miniAppAssetId)) {
                            app.toOfflineAppModel()?.let { offlineApp ->
                                if (offlineApp.offlineId == miniAppAssetId) {
                                    result = buildAppInfo(project?.getProjectId() ?: "", app)
                                }
                            }
                        }
                    }
                }
            }
            return JSResponse(0, msg = "ok", data = result)
        } catch (t: Throwable) {
            // Any failure during lookup or parsing is reported as code 2801 with no data.
            JSResponse(2801, msg = "获取应用权限失败")
        }
    }
}
