/*
 * Undo button handler for the edit dialog: logs a tracking event, then calls undo on the doodle
 * view if one exists.
 */
package app.album.dialog.listener

import android.view.View
import com.alibaba.ib.camera.mark.biz.album.ui.dialog.EditDialog
import com.alibaba.ib.camera.mark.core.util.tracker.TrackerP

/**
 * 标注撤回按钮点击监听
 *
 */
class EditRevertListener(private val dialog: EditDialog) : View.OnClickListener {

    override fun onClick(v: View?) {
        EditDialog.DEFAULT_INT
        TrackerP.trackCustomPairs("preview_editundo_click")
        dialog.doodleView?.undo()
    }

}
