/*
 * Switches a PassDialog's doodle editor to freehand drawing when the pen control is tapped. If a
 * doodle view exists, it first clears the selected item on both the touch listener and the dialog.
 * It then sets a red hand-written brush at six times the view's unit size and turns edit mode off.
 * Last, it marks the pen label and icon selected and the text label and icon unselected.
 */
package app.camera.ui.dialog

import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.alibaba.ib.camera.mark.R
import com.alibaba.ib.camera.mark.biz.camera.ui.dialog.PassDialog
import com.alibaba.ib.camera.mark.core.uikit.widget.doodle.graphics.DoodleColor
import com.alibaba.ib.camera.mark.core.uikit.widget.doodle.graphics.DoodlePen
import com.alibaba.ib.camera.mark.core.uikit.widget.doodle.graphics.DoodleShape

class PassPenClickListener(val dialog: PassDialog) : View.OnClickListener {
    override fun onClick(v: View?) {
        val TAG = PassDialog.photoPath
        val doodleView = dialog.doodleView
        if (doodleView != null) {
            dialog.doodleTouchListener?.setSelectedItem(null)
            dialog.selectedItem = null
            doodleView.pen = DoodlePen.BRUSH
            doodleView.shape = DoodleShape.HAND_WRITE
            doodleView.color = DoodleColor(Color.RED)
            doodleView.size = doodleView.unitSize * 6
            doodleView.isEditMode = false
        }
        // The toolbar selection is updated even when there is no doodle view.
        dialog.view!!.findViewById<TextView>(R.id.tv_text).isSelected = false
        dialog.view!!.findViewById<ImageView>(R.id.iv_text).isSelected = false
        dialog.view!!.findViewById<TextView>(R.id.tv_pen).isSelected = true
        dialog.view!!.findViewById<ImageView>(R.id.iv_pen).isSelected = true
    }
}
