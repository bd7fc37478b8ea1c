/*
 * Runs after the Bluetooth scan permission is granted: it records the grant, then runs the
 * stop-beacon-scan task, asks cameraTopViewModel to start locating, and finally runs the location
 * refresh task for the fragment.
 */
package com.alibaba.ib.camera.mark.biz.camera.ui

import com.alibaba.ib.camera.mark.core.util.permission.PermissionsUtil
import kotlin.jvm.functions.Function0

class CameraFragmentInitPermission1(private val fragment: CameraFragment) : Function0<Unit> {
    override fun invoke() {
        PermissionsUtil.trackPermission(
            "android.permission.BLUETOOTH_SCAN",
            true
        )
//蓝牙扫描权限已授予，重置并重新扫描蓝牙
        StopBeaconScanTask().invokeSuspend()
        fragment.cameraTopViewModel.startLocating()
        RefreshLocationTask(fragment).invokeSuspend()
    }
}
