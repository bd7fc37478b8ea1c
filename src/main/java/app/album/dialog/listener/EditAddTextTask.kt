/*
 * Runnable that places a new placeholder text item on the doodle at the stored position, selects
 * it in the touch listener and makes it the dialog's current item.
 */
package app.album.dialog.listener

import com.alibaba.ib.camera.mark.biz.album.ui.dialog.EditDialog
import com.alibaba.ib.camera.mark.core.uikit.widget.doodle.CustomDoodleText
import com.alibaba.ib.camera.mark.core.uikit.widget.doodle.base.IDoodle

/**
 * 标注添加文本任务
 *
 */
class EditAddTextTask(
    private val doodle: IDoodle,
    private val posX: Float,
    private val posY: Float,
    private val dialog: EditDialog
) : Runnable {

    override fun run() {
        // Size and color come from the doodle's settings at the moment the task runs.
        val text = CustomDoodleText(doodle, "点击输入文字", doodle.size, doodle.color?.copy(), posX, posY).also {
            doodle.addItem(it)
            dialog.doodleTouchListener?.setSelectedItem(it)
        }
        doodle.refresh()
        dialog.selectedItem = text
    }

}
