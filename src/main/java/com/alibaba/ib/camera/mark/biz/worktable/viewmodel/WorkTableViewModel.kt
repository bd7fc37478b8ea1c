package com.alibaba.ib.camera.mark.biz.worktable.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.alibaba.ib.camera.mark.biz.worktable.repository.WorktableRepository
import com.alibaba.ib.camera.mark.core.model.IBAccount
import com.alibaba.ib.camera.mark.core.network.entity.ProjectModel
import com.alibaba.ib.camera.mark.core.service.jscore.QuickJsService
import com.alibaba.ib.camera.mark.core.uikit.base.BaseViewModel
import com.alibaba.ib.camera.mark.core.util.tracker.TrackerP
import com.mpaas.mas.adapter.api.MPLogger
import kotlinx.coroutines.launch

/**
 * @description 工作台
 */
class WorkTableViewModel : BaseViewModel() {

    private val worktableRepository = WorktableRepository()

    //以及切换 项目id
    val currentProject =
        MutableLiveData<ProjectModel?>(IBAccount.getInstance().user?.member?.getCurrentProject()?.toProjectModel())

    //选中的项目Name
    var selectedProjectName: String? = ""

    val pendingProject = MutableLiveData<ProjectModel?>()

    //是否有新的站内信
    val hasUnreadMessage = MutableLiveData<Boolean?>()

    //未读站内信的数量
    val unreadCount = MutableLiveData<Int?>(0)

    //是否是公共工作台
    fun isPublicWorkbench(): Boolean {
        // Only this exact router string counts as public; any other query, order or trailing
        // character returns false.
        return IBAccount.getInstance().user?.member?.getRouter() == "https://portal.example/homepage/#/workbench?isPublic=true"
    }

    /**
     * The current project; setting it goes through setCurrentProject.
     */
    var project: ProjectModel?
        get() = currentProject.value
        set(value) = setCurrentProject(value)

    fun setCurrentProject(project: ProjectModel?) {
        currentProject.value = project
        // A null project still updates the dimensions, with "-1" as the id and an empty name.
        TrackerP.setDimensions(
            "project_id" to "${project?.projectId ?: -1}",
            "project_name" to "${project?.projectName ?: ""}"
        )
    }

    //切换项目
    fun switchProjectByName(projectId: String?) {
        // Nothing changes unless the user, member and a matching projectList entry all exist; an
        // unknown id keeps the current project.
        IBAccount.getInstance().user?.member?.let { member ->
            member.getProjectList()?.firstOrNull { project ->
                projectId == project.getProjectId()
            }?.also { net ->
                setCurrentProject(net.toProjectModel())
                //切换Id
                IBAccount.getInstance().user?.member?.setCurrentProjectId(projectId.toString())
                // The JS context is cleared only after a successful switch, once the new project
                // is set and stored.
                QuickJsService.clearContext()
            }
        }
    }

    fun getMessageNumber() {
        viewModelScope.launch {
            // Errors are only logged, so both unread values keep their previous state.
            worktableRepository.getMessageNumber({ i, msg ->
                MPLogger.error("获取消息列表Error:", "i:${i}___msg:${msg}", null)
            }) {
                // A null result also leaves them unchanged; a count of 0 or less sets
                // hasUnreadMessage to false.
                it?.also {
                    hasUnreadMessage.value = it.unReadCount > 0
                    unreadCount.value = it.unReadCount
                }
            }
        }
    }
}
