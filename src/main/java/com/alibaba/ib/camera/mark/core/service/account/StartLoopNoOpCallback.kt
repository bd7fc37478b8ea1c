/*
 * Callback for the cache provider's startLoop call; it discards the result.
 */
package com.alibaba.ib.camera.mark.core.service.account

object StartLoopNoOpCallback : (Any?) -> Unit {
    override fun invoke(p1: Any?) {
    }
}
