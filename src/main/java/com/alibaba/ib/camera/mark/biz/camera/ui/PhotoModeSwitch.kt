package com.alibaba.ib.camera.mark.biz.camera.ui

import com.alibaba.ib.camera.mark.core.model.repo.localdata.CameraStatus

/**
 * Sets bit 30 and clears bit 29 of the mode. Example: 0x20000001 becomes 0x40000001.
 */
class PhotoModeSwitch(private val repo: CameraStatus) : (Int) -> Int {
    override fun invoke(mode: Int): Int {
        // infix or and and have equal precedence and group left to right, so the or runs first.
        return mode or 0x40000000 and 0xDFFFFFFF.toInt()
    }
}
