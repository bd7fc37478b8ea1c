/*
 * Applies the text carried in the clicked view's tag to the doodle canvas. With no selected text
 * item, it creates a CustomDoodleText at startX, startY with the view's size and color, adds it
 * and selects it. Otherwise it replaces the selected item's text. The canvas is refreshed in both
 * cases.
 */
package app.camera.ui.dialog

import android.text.TextUtils
import android.view.View
import com.alibaba.ib.camera.mark.biz.camera.ui.dialog.PassDialog
import com.alibaba.ib.camera.mark.core.uikit.widget.doodle.CustomDoodleText
import com.alibaba.ib.camera.mark.core.uikit.widget.doodle.base.IDoodle

class PassTextClickListener(val currentSelectedItem: CustomDoodleText?, val doodleView: IDoodle, val startX: Float, val startY: Float, val dialog: PassDialog) : View.OnClickListener {
    override fun onClick(v: View) {
        val TAG = PassDialog.photoPath
        // Concatenation turns the tag into a string, and trim strips leading and trailing
        // characters at or below the space code, so tabs and newlines go too.
        val text = ("" + v.tag).trim { it <= ' ' }
        // Blank input falls back to a placeholder prompt.
        val finalContent = if (TextUtils.isEmpty(text)) "点击输入文字" else text
        val doodle: CustomDoodleText
        
        if (currentSelectedItem == null) {
            doodle = CustomDoodleText(
                    doodleView, finalContent, doodleView.size, doodleView.color?.copy(),
                    startX, startY
            )
            doodleView.addItem(doodle)
            dialog.doodleTouchListener?.setSelectedItem(doodle)
        } else {
            currentSelectedItem.setText(finalContent)
        }
        doodleView.refresh()
    }
}
