/*
 * Opens the system app-details settings screen for this app when invoked as a no-argument
 * function, using the activity's package name as the URI.
 */
package com.alibaba.ib.camera.mark.core.util.permission

import android.content.Intent
import android.net.Uri
import android.provider.Settings
import androidx.fragment.app.FragmentActivity

/**
 * 跳转到应用设置页面
 */

class AppSettingsFromActivity(private val activity: FragmentActivity) : () -> Unit {
    override fun invoke() {
        val intent = Intent()
        // The new-task flag starts settings in its own task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        intent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
        val uri = Uri.fromParts("package", activity.applicationInfo?.packageName, null)
        intent.data = uri
        activity.startActivity(intent)
    }
}
