/*
 * Turns a (code, message) error into a failed project-list result: it logs both, then reports
 * false with an empty list and empty member and org ids.
 */
package com.alibaba.ib.camera.mark.core.service.account

import com.alibaba.ib.camera.mark.core.storage.entity.IBProjectDbBean
import com.mpaas.mas.adapter.api.MPLogger

class FetchProjectListErrorCallback(
    private val provider: AccountProvider,
    private val callback: ((Boolean, List<IBProjectDbBean>, String, String) -> Unit)?
) : ((Int, String) -> Unit) {
    override fun invoke(code: Int, msg: String) {
        var errorMsg = "code $code msg $msg"
        MPLogger.debug("===AccountProvider", errorMsg)
        callback?.invoke(false, emptyList(), "", "")
    }
}
