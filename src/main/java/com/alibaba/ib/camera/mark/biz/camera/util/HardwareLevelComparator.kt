/*
 * Sorts CameraX camera infos by their Camera2 supported hardware level, most capable first.
 */
package com.alibaba.ib.camera.mark.biz.camera.util

import android.hardware.camera2.CameraCharacteristics
import androidx.camera.camera2.interop.Camera2CameraInfo

class HardwareLevelComparator<T> : Comparator<Camera2CameraInfo> {
    /**
     * The ranks are passed in swapped order, so higher sorts first: FULL (3) against LIMITED (2)
     * gives compareValues(2, 3) < 0, and a null rank sorts last.
     */
    override fun compare(o1: Camera2CameraInfo, o2: Camera2CameraInfo): Int {
        // Judge by support hardware level, highest first.
        return compareValues(
            rank(o2.getCameraCharacteristic(CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL)),
            rank(o1.getCameraCharacteristic(CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL))
        )
    }

    /**
     * Raw level constants don't rise with capability (LIMITED is 0, LEGACY is 2), so known levels
     * map to ranks 0 to 4; unknown ones keep their raw value.
     */
    private fun rank(level: Int?): Int? = when (level) {
        null -> null
        CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL_LEGACY -> 0
        CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL_EXTERNAL -> 1
        CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL_LIMITED -> 2
        CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL_FULL -> 3
        CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL_3 -> 4
        else -> level
    }

}
