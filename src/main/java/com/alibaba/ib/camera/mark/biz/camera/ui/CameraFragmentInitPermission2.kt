/*
 * Handles a refused Bluetooth scan permission by recording the refusal and showing a toast that
 * nearby Bluetooth devices cannot be connected.
 */
package com.alibaba.ib.camera.mark.biz.camera.ui

import com.alibaba.ib.camera.mark.core.util.permission.PermissionsUtil
import com.alibaba.ib.camera.mark.core.util.toast.ShowToast
import kotlin.jvm.functions.Function0

class CameraFragmentInitPermission2(private val fragment: CameraFragment) : Function0<Unit> {
    override fun invoke() {
        PermissionsUtil.trackPermission(
            "android.permission.BLUETOOTH_SCAN"
        )
        ShowToast.instance.showToast("蓝牙扫描权限缺失，无法连接附近蓝牙设备")
    }
}
