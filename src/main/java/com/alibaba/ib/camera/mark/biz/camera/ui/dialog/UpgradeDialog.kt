/*
 * Shows an app-update prompt for a VersionModel passed under "VERSION_BEAN". onCreate stores the
 * model and picks the theme, and the later methods read it. For a forced update the cancel row is
 * hidden, tv_update starts the download and the back key is swallowed. Otherwise tv_update is
 * hidden, tv_cancel gets a cancel listener and tv_update2 starts the download. The dialog
 * registers itself as key listener only after version is set.
 */
package com.alibaba.ib.camera.mark.biz.camera.ui.dialog

import android.annotation.SuppressLint
import android.content.DialogInterface
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import app.camera.ui.dialog.CancelUpgradeClickListener
import app.camera.ui.dialog.UpgradeDownloadClickListener
import com.alibaba.ib.camera.mark.R
import com.alibaba.ib.camera.mark.core.network.entity.VersionModel
import com.alibaba.ib.camera.mark.core.uikit.base.BaseDialog
import com.alibaba.ib.camera.mark.core.util.tracker.TrackerP
import com.mpaas.mas.adapter.api.MPLogger

class UpgradeDialog : BaseDialog(R.layout.dialog_upgrade), DialogInterface.OnKeyListener {

    companion object {

        const val DEFAULT_CODE = 0

    }

    lateinit var version: VersionModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // A missing or wrongly typed argument dismisses the dialog and leaves version
        // uninitialized.
        when (val model = arguments?.get("VERSION_BEAN")) {
            is VersionModel -> {
                version = model
                setStyle(
                    STYLE_NO_TITLE,
                    if (version.isForceUpdate) R.style.AppDialogTheme else R.style.CancellableDialogTheme
                )
                TrackerP.trackCustomPairs("camera_upgrade_show")
            }
            else -> dismiss()
        }
    }

    override fun onKey(dialog: DialogInterface?, keyCode: Int, event: KeyEvent?): Boolean {
        // onKey is only attached at the end of onViewCreated after the initialization check, so
        // reading version here does not throw.
        MPLogger.debug("upgrade", "KEYCODE_BACK : ${keyCode} ${version.isForceUpdate}")
        return when (keyCode) {
            KeyEvent.KEYCODE_BACK -> {
                // 强制更新不能返回
                version.isForceUpdate
            }
            else -> {
                false
            }
        }
    }

    @SuppressLint("SetTextI18n")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // This guards the dismiss path in onCreate, where version was never assigned.
        if (!::version.isInitialized) return

        if (version.isForceUpdate) {
            view.findViewById<LinearLayout>(R.id.ll_cancel_update).visibility = View.GONE
        } else {
            view.findViewById<TextView>(R.id.tv_update).visibility = View.GONE
            view.findViewById<TextView>(R.id.tv_cancel).setOnClickListener(CancelUpgradeClickListener(this))
        }

        view.findViewById<TextView>(R.id.tv_title).text = "发现新版本 ${version.versionName}"
        view.findViewById<TextView>(R.id.tv_content).setText(if (version.isForceUpdate) R.string.force_upgrade_tip else R.string.upgrade_tip)
        // The target matches the button left visible above, so the download listener lands on the
        // shown button.
        view.findViewById<TextView>(if (version.isForceUpdate) R.id.tv_update else R.id.tv_update2)
            .setOnClickListener(UpgradeDownloadClickListener(this))

        dialog?.setOnKeyListener(this)
    }

}
