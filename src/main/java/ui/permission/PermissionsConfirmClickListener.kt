/*
 * On click runs the dialog's confirm callback first, then dismisses the dialog allowing state
 * loss, so the callback runs before the dialog closes.
 */
package ui.permission

import android.view.View
import com.alibaba.ib.camera.mark.core.uikit.dialog.PermissionsDialog

class PermissionsConfirmClickListener(val dialog: PermissionsDialog) : View.OnClickListener {
    override fun onClick(v: View) {
        dialog.onEnterClick.invoke()
        dialog.dismissAllowingStateLoss()
    }
}
