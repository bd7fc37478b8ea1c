/*
 * Fills the edit window's custom text field with a tapped remark and moves the cursor to its end;
 * a null remark only clears the field.
 */
package com.alibaba.ib.camera.mark.biz.camera.ui.window

import com.alibaba.ib.camera.mark.biz.camera.ui.adapter.WatermarkRemarkAdapter

class RemarkClickCallback(private val window: EditCustomWindow) : WatermarkRemarkAdapter.ClickCallback {
    override fun onItemClick(text: String?, position: Int) {
        // 先清空
        window.binding.etCustom.setText("")
        // 再设置
        text?.let { t ->
            window.binding.etCustom.setText(t)
            window.binding.etCustom.setSelection(t.length)
        }
    }
}
