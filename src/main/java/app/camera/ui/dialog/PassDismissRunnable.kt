/*
 * Closes a PassDialog through dismissAllowingStateLoss, which also works after its state has been
 * saved.
 */
package app.camera.ui.dialog

import com.alibaba.ib.camera.mark.biz.camera.ui.dialog.PassDialog

class PassDismissRunnable(val dialog: PassDialog) : Runnable {
    override fun run() {
        val TAG = PassDialog.photoPath
        dialog.dismissAllowingStateLoss()
    }
}
