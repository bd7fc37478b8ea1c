package com.alibaba.ib.camera.mark.core.util.device

/** Device facts for the tracker and the upgrade check. */
object DeviceInfoUtils {
    /** 0 not known yet, 1 a 32-bit device, 2 a 64-bit one. */
    var abiType = 0

    fun getOsName() = "Android"

    object NetState {
        const val UNKOWN = 0
        const val WIFI = 1
        const val CDMA = 2
        const val UMTS = 3
        const val LTE = 4

        fun getState(code: Int) = code

        fun getType(code: Int) = when (code) {
            WIFI -> "wifi"
            CDMA -> "2g"
            UMTS -> "3g"
            LTE -> "4g"
            else -> "unknown"
        }
    }
}
