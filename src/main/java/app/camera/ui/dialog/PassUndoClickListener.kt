/*
 * Handles the undo button on a PassDialog: it records a tracking event, then calls undo on the
 * doodle view; with no doodle view, only the event is sent.
 */
package app.camera.ui.dialog

import android.view.View
import com.alibaba.ib.camera.mark.biz.camera.ui.dialog.PassDialog
import com.alibaba.ib.camera.mark.core.util.tracker.TrackerP

class PassUndoClickListener(val dialog: PassDialog) : View.OnClickListener {
    override fun onClick(v: View?) {
        TrackerP.trackCustomPairs("preview_undoEdit_click")
        dialog.doodleView?.undo()
    }
}
