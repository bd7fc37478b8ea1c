/*
 * Switches the edit dialog to text mode: sets the text pen, a white color and a larger size on the
 * doodle view, then marks the text buttons selected and the pen buttons unselected.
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

/**
 * 标注文本模式按钮点击监听
 *
 */
class EditTextModeListener(private val dialog: EditDialog) : View.OnClickListener {

    override fun onClick(v: View?) {
        EditDialog.DEFAULT_INT
        dialog.doodleView?.also {
            it.pen = DoodlePen.TEXT
            // Text size is three times the pen-mode brush, 18 units against 6, so a unit size of 2
            // gives 36.
            it.size = it.unitSize * 18f
            it.color = DoodleColor(Color.WHITE)
        }
        (dialog.view?.findViewById<View>(R.id.tv_text) as TextView).isSelected = true
        (dialog.view?.findViewById<View>(R.id.iv_text) as ImageView).isSelected = true
        (dialog.view?.findViewById<View>(R.id.tv_pen) as TextView).isSelected = false
        (dialog.view?.findViewById<View>(R.id.iv_pen) as ImageView).isSelected = false
    }

}
