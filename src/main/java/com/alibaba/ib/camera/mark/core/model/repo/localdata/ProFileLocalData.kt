/*
 * Read-only profile settings taken from the per-user preferences and served by one lazily created
 * singleton.
 */
package com.alibaba.ib.camera.mark.core.model.repo.localdata

class ProFileLocalData private constructor(
) : UserFeatureData() {

    val isMobileSwitchOn: Boolean
        get() = getBoolean2("keyMobileSwitch", false)
    val webHookAddress: String?
        get() = getString2("keyWebHookAddress", "")
    val isWifiSwitchOn: Boolean
        get() = getBoolean2("keyWifiSwitch", true)


    companion object {
        @Volatile
        private var instance: ProFileLocalData? = null

        // The second check inside the lock stops two racing threads from each creating an
        // instance.
        fun getInstance() = instance ?: synchronized(this) {
            instance ?: ProFileLocalData().also { instance = it }
        }
    }
}
