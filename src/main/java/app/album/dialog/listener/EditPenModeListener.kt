/*
 * Switches the edit dialog to freehand pen mode: clears any selection and sets a red hand-writing
 * brush with edit mode off, then marks the pen buttons selected and the text buttons unselected.
 */
package app.album.dialog.listener

import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.alibaba.ib.camera.mark.R
import com.alibaba.ib.camera.mark.biz.album.ui.dialog.EditDialog
import com.alibaba.ib.camera.mark.core.uikit.widget.doodle.graphics.DoodleColor
import com.alibaba.ib.camera.mark.core.uikit.widget.doodle.graphics.DoodlePen
import com.alibaba.ib.camera.mark.core.uikit.widget.doodle.graphics.DoodleShape

/**
 * 标注笔模式按钮点击监听
 *
 */
class EditPenModeListener(private val dialog: EditDialog) : View.OnClickListener {

    override fun onClick(v: View?) {
        EditDialog.DEFAULT_INT
        dialog.doodleView?.also {
            // Selection is cleared in both the touch listener and the dialog, so no text item
            // stays selected while drawing.
            dialog.doodleTouchListener?.setSelectedItem(null)
            dialog.selectedItem = null
            it.pen = DoodlePen.BRUSH
            it.shape = DoodleShape.HAND_WRITE
            it.color = DoodleColor(Color.RED)
            // Brush size scales with the view's unit size; for example, a unit size of 2 gives a
            // size of 12.
            it.size = it.unitSize * 6f
            // The button highlight below is updated even when there is no doodle view.
            it.isEditMode = false
        }
        (dialog.view?.findViewById<View>(R.id.tv_text) as TextView).isSelected = false
        (dialog.view?.findViewById<View>(R.id.iv_text) as ImageView).isSelected = false
        (dialog.view?.findViewById<View>(R.id.tv_pen) as TextView).isSelected = true
        (dialog.view?.findViewById<View>(R.id.iv_pen) as ImageView).isSelected = true
    }

}
