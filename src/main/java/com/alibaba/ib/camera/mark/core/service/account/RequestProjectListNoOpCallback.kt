/*
 * Callback for the requestProjectList call made at login; it discards the result.
 */
package com.alibaba.ib.camera.mark.core.service.account

object RequestProjectListNoOpCallback : (Any?) -> Unit {
    override fun invoke(p1: Any?) {
    }
}
