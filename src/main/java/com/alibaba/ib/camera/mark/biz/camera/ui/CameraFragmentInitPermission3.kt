/*
 * Shows the Bluetooth scan rationale dialog on the host activity, which must be attached or
 * requireActivity throws.
 */
package com.alibaba.ib.camera.mark.biz.camera.ui

import com.alibaba.ib.camera.mark.core.util.permission.PermissionsUtil
import kotlin.jvm.functions.Function0

class CameraFragmentInitPermission3(private val fragment: CameraFragment) : Function0<Unit> {
    override fun invoke() {
        PermissionsUtil.showRationaleDialog(
            fragment.requireActivity(),
            "android.permission.BLUETOOTH_SCAN"
        )
    }
}
