package com.alibaba.ib.camera.mark.biz.worktable

import com.alibaba.ib.camera.mark.core.network.entity.ProjectModel

/**
 * Confirmed in the project switch dialog: makes the project the current one and reloads the
 * workbench for it.
 */
class ProjectSelectListener(private val fragment: WorkTableFragment) : Function1<ProjectModel, Unit> {
    override fun invoke(it: ProjectModel) {
        fragment.workTableViewModel.switchProjectByName(it.projectId.toString())
        fragment.loadWorkbench()
    }
}
