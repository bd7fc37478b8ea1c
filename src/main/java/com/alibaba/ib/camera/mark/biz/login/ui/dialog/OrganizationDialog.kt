/*
 * Shows a dialog that lists organizations and cannot be cancelled by back press or outside taps.
 * Tapping an item passes it to the click callback, tapping cancel runs the optional cancel
 * callback, and either action closes the dialog.
 */
package com.alibaba.ib.camera.mark.biz.login.ui.dialog

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.ib.camera.mark.R
import com.alibaba.ib.camera.mark.core.network.entity.OrganizationModel
import com.alibaba.ib.camera.mark.core.uikit.base.BaseDialog
import com.alibaba.ib.camera.mark.core.uikit.base.KAdapter
import java.util.ArrayList

/**
 * 选择组织弹窗
 */
class OrganizationDialog(
    private val organizations: List<OrganizationModel>,
    private val onOrganizationClick: (OrganizationModel) -> Unit,
    private val onCancelClick: (() -> Unit)? = null
) : BaseDialog(R.layout.dialog_switch_org) {

    /**
     * The system uses the no-argument constructor when it recreates the fragment, and no callbacks
     * exist then, so a dismiss is posted to the main thread to close the empty dialog.
     */
    constructor() : this(ArrayList(), {}) {
        Handler(Looper.getMainLooper()).post {
            dismiss()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, R.style.CancellableDialogTheme)
        // Only a list item or the cancel button can close the dialog.
        isCancelable = false
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A null item skips the click callback, but the dialog is still dismissed.
        view.findViewById<RecyclerView>(R.id.list_organization).adapter =
            KAdapter(organizations, R.layout.item_organization, 21,
                { _: View, item: OrganizationModel?, _: Int ->
                    item?.let {
                        onOrganizationClick.invoke(it)
                    }
                    dismiss()
                }
            )
        view.findViewById<TextView>(R.id.tv_cancel).setOnClickListener {
            onCancelClick?.invoke()
            dismiss()
        }
    }
}
