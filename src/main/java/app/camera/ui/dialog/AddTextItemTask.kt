/*
 * Runnable that adds a new text item with a fixed placeholder string at the given point on the
 * doodle, using the doodle's current size and a copy of its color. It marks the item selected in
 * the dialog's touch listener and in the dialog itself, refreshing the doodle in between.
 */
package app.camera.ui.dialog

import com.alibaba.ib.camera.mark.biz.camera.ui.dialog.PassDialog
import com.alibaba.ib.camera.mark.core.uikit.widget.doodle.CustomDoodleText
import com.alibaba.ib.camera.mark.core.uikit.widget.doodle.base.IDoodle

/**
 * 添加文字的任务
 */
class AddTextItemTask(
    private val doodle: IDoodle,
    private val posX: Float,
    private val posY: Float,
    private val dialog: PassDialog
) : Runnable {
    /**
     * 执行
     */
    override fun run() {
        val text = CustomDoodleText(doodle, "点击输入文字", doodle.size, doodle.color?.copy(), posX, posY)
        doodle.addItem(text)
        dialog.doodleTouchListener?.setSelectedItem(text)
        doodle.refresh()
        dialog.selectedItem = text
    }
}
