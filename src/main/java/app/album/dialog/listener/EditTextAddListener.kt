/*
 * Commits text entered for the doodle: reads it from the clicked view's tag, then either creates a
 * new text item at the stored position or updates the existing one, and redraws.
 */
package app.album.dialog.listener

import android.text.TextUtils
import android.view.View
import com.alibaba.ib.camera.mark.biz.album.ui.dialog.EditDialog
import com.alibaba.ib.camera.mark.core.uikit.widget.doodle.CustomDoodleText
import com.alibaba.ib.camera.mark.core.uikit.widget.doodle.base.IDoodle

/**
 * 标注文本添加按钮点击监听
 *
 */
class EditTextAddListener(
    private val textItem: CustomDoodleText?,
    private val doodle: IDoodle,
    private val posX: Float,
    private val posY: Float,
    private val dialog: EditDialog
) : View.OnClickListener {

    override fun onClick(v: View) {
        EditDialog.DEFAULT_INT
        val text = "${v.tag}".trim()
        // Empty or whitespace-only input falls back to the placeholder text, since the value is
        // trimmed first.
        val textOut = if (TextUtils.isEmpty(text)) "点击输入文字" else text
        if (textItem == null) {
            // A new item takes the doodle's current size and color, as in the add-text task.
            CustomDoodleText(doodle, textOut, doodle.size, doodle.color?.copy(), posX, posY).also {
                doodle.addItem(it)
                dialog.doodleTouchListener?.setSelectedItem(it)
            }
        } else {
            // Existing items keep their position, size and color; only the text changes.
            textItem.text = textOut
        }
        doodle.refresh()
    }

}
