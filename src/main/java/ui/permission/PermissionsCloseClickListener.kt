/*
 * Closes the permissions dialog on click with the dismissal that is allowed even after the host's
 * state is saved.
 */
package ui.permission

import android.view.View
import com.alibaba.ib.camera.mark.core.uikit.dialog.PermissionsDialog

class PermissionsCloseClickListener(val dialog: PermissionsDialog) : View.OnClickListener {
    override fun onClick(v: View) {
        dialog.dismissAllowingStateLoss()
    }
}
