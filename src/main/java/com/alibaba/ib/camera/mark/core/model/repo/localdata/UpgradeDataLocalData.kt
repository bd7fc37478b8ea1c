package com.alibaba.ib.camera.mark.core.model.repo.localdata

import android.content.SharedPreferences

object UpgradeDataLocalData {
    /**
     * Starts null, so every reader has to handle null until it is set.
     */
    var preferences: SharedPreferences? = null
}
