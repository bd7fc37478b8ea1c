/*
 * Asks the user whether to switch to a given project. The project's name is shown in the title,
 * with cancel and switch buttons. Switch closes the dialog and then passes the project to
 * onSelect.
 */
package com.alibaba.ib.camera.mark.biz.login.ui.dialog

import android.annotation.SuppressLint
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.TextView
import com.alibaba.ib.camera.mark.IBApplication
import com.alibaba.ib.camera.mark.R
import com.alibaba.ib.camera.mark.core.network.entity.ProjectModel
import com.alibaba.ib.camera.mark.core.uikit.base.BaseDialog

/**
 * 切换任务弹窗
 */
class ProjectSwitchDialog(
    private val newProject: ProjectModel?,
    private val onSelect: ((ProjectModel) -> Unit)?
) : BaseDialog(R.layout.dialog_project_switch) {

    /**
     * Used when the system recreates the fragment; newProject is then null, and the posted dismiss
     * closes the empty dialog.
     */
    constructor() : this(null, null) {
        Handler(Looper.getMainLooper()).post {
            dismiss()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, R.style.CancellableDialogTheme)
    }

    @SuppressLint("StringFormatMatches")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // With no project, no text is set and neither button gets a listener.
        newProject?.let {
            view.findViewById<TextView>(R.id.tv_location_project).text =
                IBApplication.instance.getString(R.string.switch_title, it.projectName, it.projectName)
            view.findViewById<TextView>(R.id.tv_cancel).setOnClickListener {
                dismiss()
            }
            view.findViewById<TextView>(R.id.tv_switch).setOnClickListener {
                // The dialog is dismissed before onSelect runs.
                dismiss()
                onSelect?.invoke(newProject)
            }
        }
    }
}
