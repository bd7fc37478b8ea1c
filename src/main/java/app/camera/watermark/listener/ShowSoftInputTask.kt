/*
 * Runnable that toggles the soft keyboard for the custom-content window. With show flags 0 and
 * HIDE_NOT_ALWAYS, a hidden keyboard is shown and a shown one is hidden. It does nothing if the
 * fragment has no activity.
 */
package app.camera.watermark.listener

import android.content.Context.INPUT_METHOD_SERVICE
import android.view.inputmethod.InputMethodManager
import com.alibaba.ib.camera.mark.biz.camera.ui.window.EditCustomWindow

/**
 * 弹起键盘
 */
class ShowSoftInputTask(private val window: EditCustomWindow) : Runnable {
    override fun run() {
        val context = window.cameraFragment.activity
        if(context != null) {
            val inputMethodService = context.getSystemService(INPUT_METHOD_SERVICE)
            if (inputMethodService != null && inputMethodService is InputMethodManager) {
                inputMethodService.toggleSoftInput(
                    0,
                    InputMethodManager.HIDE_NOT_ALWAYS
                )
            }
        }
    }
}
