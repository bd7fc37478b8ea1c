/*
 * Returns the stored app's permissions as a string, or "[]" when no app record is held.
 */
package com.alibaba.ib.camera.mark.core.model

import com.alibaba.ib.camera.mark.core.storage.entity.IBAppDbBean

class IBPermission(var appBean: IBAppDbBean?) {

    fun getPermissions(): String {
        return if (appBean != null) "${appBean?.permissions}" else "[]"
    }
}
