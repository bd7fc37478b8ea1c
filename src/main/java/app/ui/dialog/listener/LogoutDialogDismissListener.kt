/*
 * Closes the logout dialog on click, without logging out or recording an event.
 */
package app.ui.dialog.listener

import android.view.View
import com.alibaba.ib.camera.mark.biz.about.ui.dialog.LogoutDialog

class LogoutDialogDismissListener(
    private val dialog: LogoutDialog
) : View.OnClickListener {
    override fun onClick(v: View?) {
        dialog.dismiss()
    }
}
