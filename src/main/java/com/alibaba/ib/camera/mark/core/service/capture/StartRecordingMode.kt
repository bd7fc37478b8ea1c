/*
 * Sets bit 0 of a flag value and keeps the other bits: 4 gives 5, 5 stays 5.
 */
package com.alibaba.ib.camera.mark.core.service.capture

import com.alibaba.ib.camera.mark.core.model.repo.localdata.CameraStatus

class StartRecordingMode (private val receiver: CameraStatus) : (Int) -> Int {
    override fun invoke(value: Int): Int {
        return value or 1
    }
}
