/*
 * Handles the cancel action of a join-team dialog: it dismisses the dialog, then sends a tracking
 * event carrying the dialog's userToken.
 */
package app.camera.ui.dialog

import android.view.View
import com.alibaba.ib.camera.mark.biz.camera.ui.dialog.JoinTeamDialog
import com.alibaba.ib.camera.mark.core.util.tracker.TrackerP

class JoinTeamCancelListener(val dialog: JoinTeamDialog) : View.OnClickListener {
    override fun onClick(v: View?) {
        val exception = JoinTeamDialog.DEFAULT_CODE
        dialog.dismiss()
        TrackerP.trackCustomPairs("team_joincancel_click", 
                "token" to dialog.userToken)
    }
}
