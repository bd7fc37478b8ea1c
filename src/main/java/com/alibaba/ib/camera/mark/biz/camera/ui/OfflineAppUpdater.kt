package com.alibaba.ib.camera.mark.biz.camera.ui

/**
 * A suspending wrapper that forwards to the fragment's selectOfflineApp, so it must be called from
 * a coroutine.
 */
class OfflineAppUpdater(private val fragment: CameraFragment) {
    suspend operator fun invoke() {
        fragment.selectOfflineApp()
    }
}
