/*
 * Clears bit 0 of a flag value and keeps the other bits: 5 gives 4, 4 stays 4.
 */
package com.alibaba.ib.camera.mark.core.service.capture

import com.alibaba.ib.camera.mark.core.model.repo.localdata.CameraStatus

class StopRecordingMode(private val receiver: CameraStatus) : (Int) -> Int {
    override fun invoke(value: Int): Int {
        return value and 0x1.inv()
    }
}
