/*
 * Handles one set of permissions. launch first checks the current grants and may call
 * onShowRationale. It then registers a one-off launcher under a unique key, launches it, and
 * unregisters it when the result arrives. The callback picks the outcome from the result map and
 * the current rationale state.
 */
package com.alibaba.ib.camera.mark.core.service.permission

import android.content.pm.PackageManager
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import java.util.concurrent.atomic.AtomicInteger

/**
 * Asks for permissions through the activity's result registry. When all are granted
 * requiresPermission runs; otherwise onNeverAskAgain when the system will no longer ask (falling
 * back to onPermissionDenied), else onPermissionDenied. onShowRationale runs before asking again
 * after a refusal.
 */
class PermissionsRequesterImpl(
    private val permissions: Array<String>,
    private val activity: FragmentActivity,
    private val onShowRationale: (() -> Unit)?,
    private val onPermissionDenied: (() -> Unit)?,
    private val requiresPermission: () -> Unit,
    private val onNeverAskAgain: (() -> Unit)?,
    requestType: PermissionRequestType
) : PermissionsRequester {

    override fun launch() {
        if (permissions.all { ContextCompat.checkSelfPermission(activity, it) == PackageManager.PERMISSION_GRANTED }) {
            requiresPermission()
            return
        }
        // Checked before the request. The rationale callback runs and the request follows right
        // after it, since nothing here waits on the rationale.
        if (permissions.any { ActivityCompat.shouldShowRequestPermissionRationale(activity, it) }) onShowRationale?.invoke()
        // The counter is shared by all instances, so each launch gets its own registry key, for
        // example "permissions#1" and then "permissions#2".
        val key = "permissions#" + seq.incrementAndGet()
        var launcher: androidx.activity.result.ActivityResultLauncher<Array<String>>? = null
        // Registering through the registry with a key, rather than through a lifecycle owner,
        // requires an explicit unregister; the callback does that first.
        launcher = activity.activityResultRegistry.register(key, ActivityResultContracts.RequestMultiplePermissions()) { result ->
            launcher?.unregister()
            when {
                permissions.all { result[it] == true } -> requiresPermission()
                // A permission that was refused and now has no rationale to show counts as
                // never-ask-again, and one such permission is enough.
                permissions.any { result[it] != true && !ActivityCompat.shouldShowRequestPermissionRationale(activity, it) } ->
                    (onNeverAskAgain ?: onPermissionDenied)?.invoke()
                else -> onPermissionDenied?.invoke()
            }
        }
        launcher.launch(permissions)
    }

    private companion object {
        val seq = AtomicInteger()
    }
}
