package com.alibaba.ib.camera.mark.core.service.permission

/**
 * A prepared runtime-permission request; launch() asks for it (or runs the granted action at
 * once when everything is granted already).
 */
interface PermissionsRequester {
    fun launch()
}
