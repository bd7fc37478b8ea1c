/*
 * Click handler that switches the pass dialog's doodle into text mode, then marks the text tab
 * selected and the pen tab unselected.
 */
package app.camera.ui.dialog

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.alibaba.ib.camera.mark.R
import com.alibaba.ib.camera.mark.biz.camera.ui.dialog.PassDialog
import com.alibaba.ib.camera.mark.core.uikit.widget.doodle.graphics.DoodleColor
import com.alibaba.ib.camera.mark.core.uikit.widget.doodle.graphics.DoodlePen

/**
 * 切换到文字模式时的事件
 */
class PassTextModeListener(private val dialog: PassDialog) : View.OnClickListener {
    override fun onClick(v: View?) {
        dialog.doodleView?.let {
            it.setPen(DoodlePen.TEXT)
            // Text size scales with the view's unit size; for example, a unit size of 2 gives 36.
            it.setSize(it.unitSize * 18)
            it.setColor(DoodleColor(-1))
        }
        // Each !! call throws if the dialog has no view or the id is not found in it.
        dialog.view?.findViewById<TextView>(R.id.tv_text)!!.isSelected = true
        dialog.view?.findViewById<ImageView>(R.id.iv_text)!!.isSelected = true
        dialog.view?.findViewById<TextView>(R.id.tv_pen)!!.isSelected = false
        dialog.view?.findViewById<ImageView>(R.id.iv_pen)!!.isSelected = false
    }
}
