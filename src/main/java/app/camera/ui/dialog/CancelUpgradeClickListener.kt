/*
 * Click handler for the upgrade dialog that records a cancel tracking event and then dismisses the
 * dialog.
 */
package app.camera.ui.dialog

import android.view.View
import com.alibaba.ib.camera.mark.biz.camera.ui.dialog.UpgradeDialog
import com.alibaba.ib.camera.mark.core.util.tracker.TrackerP

/**
 * 取消更新
 */
class CancelUpgradeClickListener(private val dialog: UpgradeDialog) : View.OnClickListener {
    override fun onClick(v: View?) {
        TrackerP.trackCustomPairs("camera_cancelupgrade_click")
        dialog.dismiss()
    }
}
