/*
 * Shows the rationale dialog for the phone-state permission on the host activity, which must be
 * attached or requireActivity throws.
 */
package com.alibaba.ib.camera.mark.biz.camera.ui

import com.alibaba.ib.camera.mark.core.util.permission.PermissionsUtil
import kotlin.jvm.functions.Function0

class CameraFragmentInitPermission14(private val fragment: CameraFragment) : Function0<Unit> {
    override fun invoke() {
        PermissionsUtil.showRationaleDialog(
            fragment.requireActivity(),
            "android.permission.READ_PHONE_STATE"
        )
    }
}
