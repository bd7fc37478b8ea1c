/*
 * Base activity that rescales display metrics so layouts are sized against a 375-dp-wide screen,
 * and that routes runtime-permission results itself. Each result is split into granted and denied
 * lists and reported to onPermissionsGranted and onPermissionsDenied. When every permission in a
 * request is granted, methods annotated with @AfterPermissionGranted for that request code are
 * found by reflection up the class chain and invoked. Denials are tracked through PermissionsUtil,
 * and if any denied permission can no longer show a rationale, a settings dialog naming those
 * permissions is shown. BaseActivity.baseWidth and baseHeight are static state shared by all such
 * activities.
 */
package com.alibaba.ib.camera.mark.core.uikit.base

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import androidx.core.content.ContextCompat
import androidx.core.view.WindowInsetsControllerCompat
import com.alibaba.ib.camera.mark.core.util.permission.PermissionsUtil
import com.mpaas.mas.adapter.api.MPLogger
import java.lang.reflect.InvocationTargetException
import pub.devrel.easypermissions.AfterPermissionGranted
import pub.devrel.easypermissions.AppSettingsDialog
import pub.devrel.easypermissions.EasyPermissions.PermissionCallbacks
import pub.devrel.easypermissions.R
import pub.devrel.easypermissions.helper.PermissionHelper

abstract class PermActivity : BaseActivity(), PermissionCallbacks {

    /**
     * A request with code 1000 that is fully granted makes the reflection loop find this
     * declaration while walking up to PermActivity, and invoke then dispatches to a subclass
     * override.
     */
    @AfterPermissionGranted(1000)
    open fun onPermsGranted() {
        //此方法不要删
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // On API 23 and later the status bar is painted white and switched to dark icons so they
        // stay visible.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            window.setStatusBarColor(ContextCompat.getColor(this, com.alibaba.ib.camera.mark.R.color.white))
            val insetsControllerCompat: WindowInsetsControllerCompat = WindowInsetsControllerCompat(window,findViewById(com.alibaba.ib.camera.mark.R.id.content))
            insetsControllerCompat.isAppearanceLightStatusBars = true
        }
        val decorView = window.decorView
        val application = application
        val appDisplayMetrics = application.resources.displayMetrics
        val baseWidth = BaseActivity.baseWidth
        // A baseWidth of 0f means nothing has been captured yet, so the first activity stores the
        // original density in baseWidth and scaledDensity in baseHeight before they are
        // overwritten; later activities reuse these originals instead of already-scaled values.
        if (baseWidth == 0f) {
            BaseActivity.baseWidth = appDisplayMetrics.density
            BaseActivity.baseHeight = appDisplayMetrics.scaledDensity
        }
        // For example, a screen 1080 px wide gives density 2.88 and densityDpi (160 *
        // 2.88).toInt() = 460. With an original density of 3.0 and scaledDensity of 3.3, the 1.1
        // font-scale ratio is kept and gives 3.168.
        val targetDensity: Float = appDisplayMetrics.widthPixels.toFloat() / 375

        val targetScaledDensity = targetDensity * (BaseActivity.baseHeight / BaseActivity.baseWidth)
        val targetDensityDpi = (160 * targetDensity).toInt()
        appDisplayMetrics.density = targetDensity
        appDisplayMetrics.scaledDensity = targetScaledDensity
        appDisplayMetrics.densityDpi = targetDensityDpi
        // Both the application and the activity metrics are changed, so resources resolved through
        // either context scale the same way.
        val activityDisplayMetrics = getResources().getDisplayMetrics()
        activityDisplayMetrics.density = targetDensity
        activityDisplayMetrics.scaledDensity = targetScaledDensity
        activityDisplayMetrics.densityDpi = targetDensityDpi
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        val grantedPermissions = ArrayList<String>()
        val deniedPermissions = ArrayList<String>()
        // grantResults is indexed in step with permissions. Empty arrays leave both lists empty,
        // so no callback runs.
        for (i in permissions.indices) {
            val perm = permissions[i]
            if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                grantedPermissions.add(perm)
            } else {
                deniedPermissions.add(perm)
            }
        }

        val parent: Any = this
        if (grantedPermissions.isNotEmpty() && parent is PermissionCallbacks) {
            parent.onPermissionsGranted(requestCode, grantedPermissions)
        }

        if (deniedPermissions.isNotEmpty() && parent is PermissionCallbacks) {
            parent.onPermissionsDenied(requestCode, deniedPermissions)
        }

        // A mixed result invokes no annotated method; only a request with no denials does.
        if (grantedPermissions.isNotEmpty() && deniedPermissions.isEmpty()) {
            var clazz: Class<*>? = parent.javaClass
            // When the class name ends with "_" and it implements HasViews, scanning starts at its
            // superclass. If that class cannot be loaded, scanning starts at the class itself.
            if (parent.javaClass.getSimpleName().endsWith("_")) {
                var hasViewsClass: Class<*>?
                try {
                    hasViewsClass = Class.forName("org.androidannotations.api.view.HasViews")
                } catch (ignored: ClassNotFoundException) {
                    hasViewsClass = null
                }

                if (hasViewsClass != null && hasViewsClass!!.isInstance(parent)) {
                    clazz = clazz!!.superclass
                }
            }

            while (clazz != null) {
                // getDeclaredMethods includes private methods, which is why accessibility is
                // forced before invoking.
                for (method in clazz!!.getDeclaredMethods()) {
                    val ann = method.getAnnotation(AfterPermissionGranted::class.java)
                    if (ann != null) {
                        if (ann.value == requestCode) {
                            // Only the parameter count is checked, and an annotated method that
                            // takes parameters throws RuntimeException out of this result handler.
                            if (method.getParameterTypes().size > 0) {
                                throw RuntimeException(
                                    ("Cannot execute method " + method.getName()
                                            ) + " because it is non-void method and/or has input parameters."
                                )
                            }
                            try {
                                if (!method.isAccessible()) {
                                    method.setAccessible(true)
                                }
                                method.invoke(parent)
                            } catch (e: IllegalAccessException) {
                                Log.e("EasyPermissions", "runDefaultMethod:IllegalAccessException", e)
                            } catch (e: InvocationTargetException) {
                                Log.e("EasyPermissions", "runDefaultMethod:InvocationTargetException", e)
                            }
                        }
                    }
                }
                clazz = clazz!!.getSuperclass()
            }
        }
    }
    override fun onPermissionsGranted(requestCode: Int, perms: List<String>) {
        MPLogger.debug("===PermActivity", "onPermissionsGranted($requestCode, $perms)")
        for (perm in perms) {
            PermissionsUtil.trackPermission(perm, true, false)
        }
    }

    override fun onPermissionsDenied(requestCode: Int, perms: List<String>) {
        MPLogger.debug("===PermActivity", "onPermissionsDenied($requestCode, $perms)")
        for (perm in perms) {
            PermissionsUtil.trackPermission(perm, false, false)
        }
        // Some permissions have been denied
        val helper = PermissionHelper.newInstance(this)
        // After a denial, a false shouldShowRequestPermissionRationale means the system will no
        // longer show the request prompt, so only then are those permissions tracked again and the
        // settings dialog shown.
        if (perms.any { !helper.shouldShowRequestPermissionRationale(it) }) {
            for (perm in perms) {
                val mHelper = PermissionHelper.newInstance(this)
                if (!mHelper.shouldShowRequestPermissionRationale(perm)) {
                    PermissionsUtil.trackPermission(perm, false, true)
                }
            }
            var accuracy = ""
            // Each known permission adds a separator plus its label, and any other permission adds
            // nothing. For example, CAMERA followed by RECORD_AUDIO builds "、相机、麦克风", and the
            // substring below strips the leading separator.
            for (p in perms) {
                when (p) {
                    Manifest.permission.CAMERA -> {
                        accuracy += "、" + "相机"
                    }
                    Manifest.permission.READ_PHONE_STATE -> {
                        accuracy += "、" + "手机状态"
                    }
                    Manifest.permission.RECORD_AUDIO -> {
                        accuracy += "、" + "麦克风"
                    }
                    Manifest.permission.WRITE_EXTERNAL_STORAGE -> {
                        accuracy += "、" + "存储卡写入"
                    }
                    Manifest.permission.READ_EXTERNAL_STORAGE -> {
                        accuracy += "、" + "存储卡读取"
                    }
                    Manifest.permission.BLUETOOTH_SCAN -> {
                        accuracy += "、" + "蓝牙"
                    }
                    Manifest.permission.ACCESS_FINE_LOCATION -> {
                        accuracy += "、" + "定位"
                    }
                }
            }

            if (accuracy.isNotEmpty()) {
                accuracy = accuracy.substring(1)
            }

            accuracy = "我们需要获取以下权限以保证应用正常运行：$accuracy"
            val rationaleStr = accuracy
            // The user's return from the settings screen arrives in onActivityResult with request
            // code 16061.
            val settingsDialog = AppSettingsDialog.Builder(this)
                .setThemeResId(-1)
                .setRationale(
                    if (TextUtils.isEmpty(rationaleStr)) getString(R.string.rationale_ask_again)
                    else rationaleStr
                )
                .setTitle(
                    if (TextUtils.isEmpty("权限需求")) getString(R.string.title_settings_dialog)
                    else "权限需求"
                )
                .setPositiveButton(if (TextUtils.isEmpty(null)) getString(android.R.string.ok) else null)
                .setNegativeButton(if (TextUtils.isEmpty(null)) getString(android.R.string.cancel) else null)
                .setRequestCode(16061)
                .build()
            settingsDialog.show()
        }
    }

    /**
     * Only logs; permissions are not checked again on return from settings.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        MPLogger.debug("===PermActivity", "onActivityResult($requestCode, $resultCode, intent)")
    }
}
