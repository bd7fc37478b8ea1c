/*
 * Flash modes, whose ordinals are 0 for OFF, 1 for AUTO and 2 for ON.
 */
package com.alibaba.ib.camera.mark.core.model.repo.localdata

enum class FlashMode {
    OFF, AUTO, ON
}
