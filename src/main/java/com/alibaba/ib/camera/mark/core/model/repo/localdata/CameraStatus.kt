package com.alibaba.ib.camera.mark.core.model.repo.localdata

object CameraStatus {
    // True when the lowest bit is set
    fun isFlagSet(value: Int): Boolean {
        // Other bits are ignored: 3 gives true, 2 gives false.
        return (value and 1) == 1
    }
}
