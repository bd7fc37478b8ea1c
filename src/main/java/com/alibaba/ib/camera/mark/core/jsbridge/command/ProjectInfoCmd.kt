/*
 * Tells the page which project it runs under by returning the project's id and name. Workbench
 * clients use the member's current project directly; other clients take the project id mapped to
 * the current app in the member settings and pick that project from the app's own projects. If
 * neither path finds a project, the reply is 2701.
 */
package com.alibaba.ib.camera.mark.core.jsbridge.command

import androidx.annotation.Keep
import com.alibaba.fastjson.JSONObject
import com.alibaba.ib.camera.mark.core.jsbridge.framework.ICommand
import com.alibaba.ib.camera.mark.core.jsbridge.framework.JSResponse
import com.alibaba.ib.camera.mark.core.model.CLIENTTYPE
import com.alibaba.ib.camera.mark.core.model.IBAccount
import com.alibaba.ib.camera.mark.core.model.IBProject
import com.alibaba.ib.camera.mark.core.network.entity.ProjectModel
import com.alipay.mobile.h5container.api.H5BridgeContext

/**
 * 项目信息
 */
class ProjectInfoCmd : ICommand() {
    override suspend fun execute(context: H5BridgeContext, params: JSONObject): JSResponse<ProjectData>? {
        // 1. 根据 IBUser 判断当前端侧为什么类型
        // 2. 返回 projectId, projectName
        var projectModel: ProjectModel? = null
        // 工作台客户端，则使用currentProject，而不是 currentApp 的
        if (IBAccount.getInstance().user?.member?.getClientType() == CLIENTTYPE.WORKBENCH) {
            projectModel = IBAccount.getInstance().user?.member?.getCurrentProject()?.toProjectModel()
        } else {
            val currentAppId =
                IBAccount.getInstance().user?.member?.getCurrentAppId()
            val globalSetting =
                IBAccount.getInstance().user?.member?.getSetting()
            val projectId: String? =
                globalSetting?.getProjectByApp( currentAppId?:"")
            val ownProjects =
                IBAccount.getInstance().user?.member?.getCurrentApp()?.getOwnProjects()
            if (ownProjects != null) {
                val filteredProject: MutableList<IBProject> = ArrayList<IBProject>()
                for (i in ownProjects) {
                    val m: ProjectModel? = i.toProjectModel()
                    // Ids are compared as strings; when projectId is null no project matches, so
                    // the reply becomes 2701.
                    if (m?.projectId.toString().equals(projectId)) {
                        filteredProject.add(i)
                    }
                }
                if (filteredProject.isNotEmpty()) {
                    // Only the first matching project is used.
                    projectModel = filteredProject[0].toProjectModel()
                }
            }
        }
        if (projectModel == null) {
            return JSResponse(2701, "项目数据获取失败")
        }

        // A null project name is sent as an empty string.
        val data = ProjectData(projectModel.projectId.toString(), projectModel.projectName ?: "")
        return JSResponse(0, "ok", data)
    }

    override fun getName(): String {
        return "project.info"
    }

    /**
     * Keep stops code shrinking from removing or renaming this class, so its property names reach
     * the page unchanged.
     */
    @Keep
    data class ProjectData(val projectId: String, val projectName: String)
}
