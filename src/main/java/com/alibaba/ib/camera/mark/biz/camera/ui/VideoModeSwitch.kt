package com.alibaba.ib.camera.mark.biz.camera.ui

import com.alibaba.ib.camera.mark.core.model.repo.localdata.CameraStatus

/**
 * The mirror of PhotoModeSwitch: sets bit 29 and clears bit 30. Example: 0x40000004 becomes
 * 0x20000004.
 */
class VideoModeSwitch(private val repo: CameraStatus) : (Int) -> Int {
    override fun invoke(mode: Int): Int {
        return mode or 0x20000000 and 0xBFFFFFFF.toInt()
    }
}
