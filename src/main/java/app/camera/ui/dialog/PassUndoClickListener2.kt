/*
 * Click handler that records an undo tracking event and asks the doodle view, if there is one, to
 * undo its last change.
 */
package app.camera.ui.dialog

import android.view.View
import com.alibaba.ib.camera.mark.biz.camera.ui.dialog.PassDialog
import com.alibaba.ib.camera.mark.core.util.tracker.TrackerP

/**
 * 回退事件
 */
class PassUndoClickListener2(private val dialog: PassDialog) : View.OnClickListener {
    override fun onClick(v: View?) {
        TrackerP.trackCustomPairs("preview_undoEdit_click")
        dialog.doodleView?.undo()
    }
}
