/*
 * Passes a chosen project to the watermark view model's checkProject, with -1 as the first
 * argument.
 */
package com.alibaba.ib.camera.mark.biz.camera.ui

import com.alibaba.ib.camera.mark.core.network.entity.ProjectModel

class ProjectSelectAction(private val fragment: CameraFragment) : Function1<ProjectModel, Unit> {
    override fun invoke(it: ProjectModel) {
        fragment.watermarkViewModel.checkProject(-1, it)
    }
}
