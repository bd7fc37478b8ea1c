/*
 * Dismisses the permissions dialog when run, with the plain dismiss rather than the state-loss
 * variant.
 */
package ui.permission

import com.alibaba.ib.camera.mark.core.uikit.dialog.PermissionsDialog

class PermissionsDismissRunnable(val dialog: PermissionsDialog) : Runnable {
    override fun run() {
        dialog.dismiss()
    }
}
