/*
 * Closes the reset dialog on click, leaving the offline package folder untouched.
 */
package app.ui.dialog.listener

import android.view.View
import com.alibaba.ib.camera.mark.biz.about.ui.dialog.ResetOfflinePackageDialog

class ResetOfflinePackageDismissListener(
    private val dialog: ResetOfflinePackageDialog
) : View.OnClickListener {
    override fun onClick(v: View?) {
        dialog.dismiss()
    }
}
