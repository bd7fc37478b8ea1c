package com.alibaba.ib.camera.mark.core.util.permission

import androidx.fragment.app.FragmentActivity
import com.alibaba.ib.camera.mark.core.uikit.dialog.PermissionsDialog

/**
 * 权限引导：说明需要的权限，确认后去开启
 */
object Permissions {

    /**
     * Shows the permission dialog for the named permission on the activity's main thread; its
     * confirm button runs onEnter, by default the app's settings page.
     */
    fun startPermissions(
        title: String,
        activity: FragmentActivity,
        onEnter: () -> Unit = AppSettingsFromActivity(activity)
    ) {
        activity.runOnUiThread {
            PermissionsDialog(title, false, onEnter).show(activity.supportFragmentManager, "permissions")
        }
    }
}
