package com.alibaba.ib.camera.mark.core.service.capture

import com.alibaba.ib.camera.mark.core.model.repo.localdata.CameraStatus

class VideoManagerTake1(private val receiver: CameraStatus) : (Int) -> Int {
    override fun invoke(value: Int): Int {
        var tmp = value
        // Clears only bit 0 and keeps the rest: 7 becomes 6, 6 stays 6.
        tmp = tmp and 0x1.inv()
        return tmp
    }
}
