/*
 * Pairs each accuracy with its Android manifest permission string, which is read through
 * permission.
 */
package com.alibaba.ib.camera.mark.core.service.permission

import android.Manifest

/**
 * Location permissions by accuracy.
 */
enum class LocationPermission(val permission: String) {
    FINE(Manifest.permission.ACCESS_FINE_LOCATION),
    COARSE(Manifest.permission.ACCESS_COARSE_LOCATION)
}
