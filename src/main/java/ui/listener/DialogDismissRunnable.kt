/*
 * Dismisses the held dialog each time it runs, using the plain dismiss call.
 */
package ui.listener

import com.alibaba.ib.camera.mark.core.uikit.base.BaseDialog

class DialogDismissRunnable(val dialog: BaseDialog) : Runnable {
    override fun run() {
        dialog.dismiss()
    }
}
