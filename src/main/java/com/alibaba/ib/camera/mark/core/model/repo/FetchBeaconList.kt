package com.alibaba.ib.camera.mark.core.model.repo

/**
 * Suspending, so it can only be called from a coroutine or another suspend function.
 */
suspend fun BeaconRepo.fetchBeaconList() {
}
