/*
 * Opens the system app-details settings screen for this app when invoked as a no-argument
 * function, started from the fragment.
 */
package com.alibaba.ib.camera.mark.core.util.permission

import android.content.Intent
import android.net.Uri
import android.provider.Settings
import androidx.fragment.app.Fragment

/**
 * 跳转到应用设置页面
 */

class AppSettingsFromFragment(private val fragment: Fragment) : () -> Unit {
    override fun invoke() {
        val intent = Intent()
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        intent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
        // fragment.context is null while the fragment is detached, which leaves the package part
        // of this URI null.
        val uri = Uri.fromParts("package", fragment.context?.applicationInfo?.packageName, null)
        intent.data = uri
        fragment.startActivity(intent)
    }
}
