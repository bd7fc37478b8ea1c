/*
 * Handles the confirm action of a join-team dialog: it sends a tracking event with the dialog's
 * userToken, then calls the dialog's requestJoin, without dismissing the dialog here.
 */
package app.camera.ui.dialog

import android.view.View
import com.alibaba.ib.camera.mark.biz.camera.ui.dialog.JoinTeamDialog
import com.alibaba.ib.camera.mark.core.util.tracker.TrackerP
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class JoinTeamClickListener(val dialog: JoinTeamDialog) : View.OnClickListener {
    override fun onClick(v: View?) {
        val exception = JoinTeamDialog.DEFAULT_CODE
        // Tracking runs first, so the tap is recorded even if requestJoin throws.
        TrackerP.trackCustomPairs("team_join_click", 
                "token" to dialog.userToken)
        // The join itself runs in the dialog's requestJoin, on a background coroutine.
        dialog.requestJoin()
    }
}
