package com.alibaba.ib.camera.mark.biz.camera.ui

import android.Manifest
import com.alibaba.ib.camera.mark.core.util.permission.PermissionsUtil

/**
 * Switches location to GPS by setting locationMode to 1, logging the permission as granted,
 * starting location and clearing the old watermark location.
 */
class OnSwitchToGpsLocation(private val fragment: CameraFragment) : () -> Unit {
    override fun invoke() {
        // LiveData value is assigned synchronously, so this must run on the main thread.
        fragment.cameraTopViewModel.locationMode.value = 1
        PermissionsUtil.trackPermission(Manifest.permission.ACCESS_FINE_LOCATION, true)
        fragment.cameraTopViewModel.startLocating()
        fragment.watermarkViewModel.clearLocation()
    }
}
