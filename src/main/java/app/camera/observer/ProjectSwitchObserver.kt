/*
 * When a project arrives, shows a ProjectSwitchDialog for it in the fragment's child fragment
 * manager, with a ProjectSelectAction bound to the fragment, and then clears the watermark view
 * model's location project.
 */
package app.camera.observer

import androidx.lifecycle.Observer
import com.alibaba.ib.camera.mark.biz.camera.ui.CameraFragment
import com.alibaba.ib.camera.mark.biz.camera.ui.ProjectSelectAction
import com.alibaba.ib.camera.mark.biz.login.ui.dialog.ProjectSwitchDialog
import com.alibaba.ib.camera.mark.core.network.entity.ProjectModel
import com.alibaba.ib.camera.mark.core.uikit.base.BaseDialog

class ProjectSwitchObserver(fragment: CameraFragment):Observer<Any?> {
    val fragment = fragment
    override fun onChanged(any: Any?) {
        val fragment = fragment
        var project = any as ProjectModel?
        if (project!=null){
            var switchDialog: BaseDialog = ProjectSwitchDialog(project,ProjectSelectAction(fragment))
            var supportFragmentManager = fragment.childFragmentManager
            switchDialog.show(supportFragmentManager,"ProjectSwitchDialog")
            // Nulls are skipped by the check above, so clearing the value never opens a dialog
            // itself.
            fragment.watermarkViewModel.locationProject.value = null
        }
    }
}
