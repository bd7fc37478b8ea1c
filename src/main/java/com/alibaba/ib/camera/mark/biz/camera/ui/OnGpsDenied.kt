package com.alibaba.ib.camera.mark.biz.camera.ui

import android.Manifest
import com.alibaba.ib.camera.mark.core.util.permission.PermissionsUtil
import com.alibaba.ib.camera.mark.core.util.toast.ShowToast

/**
 * Runs when the location permission is refused. It records the permission result and shows a toast
 * that location is unavailable.
 */
class OnGpsDenied(private val fragment: CameraFragment) : () -> Unit {
    override fun invoke() {
        PermissionsUtil.trackPermission(Manifest.permission.ACCESS_FINE_LOCATION)
        ShowToast.instance.show("定位权限缺失，无法定位当前位置")
    }
}
