/*
 * A (Any?) -> Unit callback that ignores its argument and does nothing.
 */
package com.alibaba.ib.camera.mark.core.service.account

object LogoutNoOpCallback3 : (Any?) -> Unit {
    override fun invoke(p1: Any?) {
    }
}
