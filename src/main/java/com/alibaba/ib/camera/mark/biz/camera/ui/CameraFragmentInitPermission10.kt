/*
 * Shows the rationale dialog for fine location on the host activity. requireActivity throws if the
 * fragment is not attached.
 */
package com.alibaba.ib.camera.mark.biz.camera.ui

import com.alibaba.ib.camera.mark.core.util.permission.PermissionsUtil
import kotlin.jvm.functions.Function0

class CameraFragmentInitPermission10(private val fragment: CameraFragment) : Function0<Unit> {
    override fun invoke() {
        PermissionsUtil.showRationaleDialog(
            fragment.requireActivity(),
            "android.permission.ACCESS_FINE_LOCATION"
        )
    }
}
