/*
 * Shows a project switch dialog whenever a non-null pending project is observed, then clears the
 * pending value so the same project doesn't raise the dialog again.
 */
package worktable.callbacks

import androidx.lifecycle.Observer
import com.alibaba.ib.camera.mark.biz.login.ui.dialog.ProjectSwitchDialog
import com.alibaba.ib.camera.mark.biz.worktable.ProjectSelectListener
import com.alibaba.ib.camera.mark.biz.worktable.WorkTableFragment
import com.alibaba.ib.camera.mark.core.network.entity.ProjectModel
import com.alibaba.ib.camera.mark.core.uikit.base.BaseDialog

class ProjectSwitchObserver(private val fragment: WorkTableFragment) : Observer<ProjectModel?> {

    override fun onChanged(projectModel: ProjectModel?) {
        // A null value is the cleared state set below, so it is skipped.
        if (projectModel == null) {
            return
        }
        val dialog: BaseDialog = ProjectSwitchDialog(
            projectModel,
            ProjectSelectListener(fragment)
        )
        dialog.show(fragment.childFragmentManager, "ProjectSwitchDialog")
        // postValue applies the null later on the main thread, and the early return above ignores
        // it when it arrives.
        fragment.workTableViewModel.pendingProject.postValue(null)
    }
}
