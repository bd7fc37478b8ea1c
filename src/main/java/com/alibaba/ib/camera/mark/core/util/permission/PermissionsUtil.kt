/*
 * Handles side effects around runtime permissions: a dialog pointing a denied user to app
 * settings, analytics events per permission, and a stored granted flag. Events go out only for
 * permissions listed in permissionTags, so showRationaleDialog logs an exposure event for them
 * before building an EasyPermissions AppSettingsDialog.
 */
package com.alibaba.ib.camera.mark.core.util.permission

import android.content.Context
import com.alibaba.ib.camera.mark.core.storage.StorageOperate
import android.Manifest
import android.app.Activity
import android.text.TextUtils
import com.alibaba.ib.camera.mark.core.util.tracker.TrackerP
import pub.devrel.easypermissions.AppSettingsDialog
import pub.devrel.easypermissions.R

/**
 * 权限申请
 */

object PermissionsUtil {

    /**
     * Both storage permissions share one tag, so their events cannot be told apart; permissions
     * missing here, such as BLUETOOTH_SCAN, are never tracked.
     */
    val permissionTags = hashMapOf(
        Manifest.permission.READ_PHONE_STATE to "phone_state_permission",
        Manifest.permission.ACCESS_FINE_LOCATION to "location_permission",
        Manifest.permission.READ_EXTERNAL_STORAGE to "storage_permission",
        Manifest.permission.WRITE_EXTERNAL_STORAGE to "storage_permission",
        Manifest.permission.RECORD_AUDIO to "record_permission",
        Manifest.permission.CAMERA to "camera_permission"
    )

    /**
     * 权限申请说明弹窗
     */
    fun showRationaleDialog(activity: Activity, permission: String) {

        trackPermission(permission, expose = true)

        var tips = ""
        when (permission) {
            Manifest.permission.ACCESS_FINE_LOCATION -> {
                tips += ""
            }
            Manifest.permission.READ_EXTERNAL_STORAGE -> {
                tips += ""
            }

            Manifest.permission.READ_PHONE_STATE -> {
                tips += ""
            }
            Manifest.permission.CAMERA -> {
                tips += ""
            }
            Manifest.permission.RECORD_AUDIO -> {
                tips += ""
            }
            Manifest.permission.BLUETOOTH_SCAN -> {
                tips += ""
            }
        }
        if (tips.isNotEmpty()) {
            tips.drop(1)
        }

        // showText always contains the fixed sentence around tips, so it is never empty and the
        // check below always picks it.
        val showText = "我们需要获取"+tips+ "权限,以保证应用正常运行"

        // Despite its name, this value is passed to the dialog as the rationale text, not as a
        // button label.
        val positiveButton =
            if (TextUtils.isEmpty(showText))
                activity.getString(R.string.rationale_ask_again) else showText
        // The checks on constant arguments below always pass, so the title and both buttons take
        // the EasyPermissions and platform default strings.
        val settingsDescription =
            if (TextUtils.isEmpty(""))
                activity.getString(R.string.title_settings_dialog) else ""
        val settingsPositiveButtonText =
            if (TextUtils.isEmpty(null))
                activity.getString(android.R.string.ok) else null
        val settingsNegativeButtonText =
            if (TextUtils.isEmpty(null))
                activity.getString(android.R.string.cancel) else null

        val settingsDialog = AppSettingsDialog.Builder(activity).setThemeResId(-1)
            .setRationale(positiveButton).setTitle(settingsDescription).setPositiveButton(settingsPositiveButtonText)
            .setNegativeButton(settingsNegativeButtonText).setRequestCode(AppSettingsDialog.DEFAULT_SETTINGS_REQ_CODE).build()
        settingsDialog.show()
    }

    /**
     * 权限授权结果埋点
     * @param enable 授权结果是否允许，默认不允许 true-允许
     * @param expose 是否拉起授权弹窗 true-拉起授权
     * @param permission 权限类型
     */
    fun trackPermission(permission: String, enable: Boolean = false, expose: Boolean = false) {
        // For example, CAMERA with expose true sends the event "camera_permission_expose" with
        // enable "false"; an unmapped permission sends nothing.
        val permissionTag = permissionTags[permission]
        permissionTag?.let {
            var trackTag = permissionTag
            if (expose) {
                trackTag += "_expose"
            }
            TrackerP.trackCustomPairs(trackTag, "enable" to enable.toString())
        }
    }

    /**
     * Remembers whether the permission was granted, in the app-wide "permission_state"
     * preferences (keyed by the permission name).
     */
    fun savePermissionState(permission: String, granted: Boolean) {
        // apply() updates the in-memory preferences at once and writes to disk in the background,
        // reporting no failure; the key is the full permission string.
        StorageOperate.context.getSharedPreferences("permission_state", Context.MODE_PRIVATE)
            .edit().putBoolean(permission, granted).apply()
    }
}
