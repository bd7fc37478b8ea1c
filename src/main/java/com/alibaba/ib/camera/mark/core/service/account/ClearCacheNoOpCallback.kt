/*
 * Callback for the cache provider's clear call; it ignores the result.
 */
package com.alibaba.ib.camera.mark.core.service.account

object ClearCacheNoOpCallback : (Any?) -> Unit {
    override fun invoke(p1: Any?) {
    }
}
