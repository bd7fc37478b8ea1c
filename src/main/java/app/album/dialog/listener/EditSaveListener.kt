/*
 * Save button handler for the edit dialog: logs a tracking event, then asks the doodle view to
 * save when one is present.
 */
package app.album.dialog.listener

import android.view.View
import com.alibaba.ib.camera.mark.biz.album.ui.dialog.EditDialog
import com.alibaba.ib.camera.mark.core.util.tracker.TrackerP

/**
 * 标注保存按钮点击监听
 *
 */
class EditSaveListener(private val dialog: EditDialog) : View.OnClickListener {

    override fun onClick(v: View?) {
        EditDialog.DEFAULT_INT
        TrackerP.trackCustomPairs("preview_editsave_click")
        dialog.doodleView?.save()
    }

}
