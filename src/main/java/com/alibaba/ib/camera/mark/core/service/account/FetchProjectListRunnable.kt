/*
 * Runs provider.fetchProjectList on an IO coroutine so the Runnable returns immediately; without a
 * callback the coroutine returns and no fetch is made.
 */
package com.alibaba.ib.camera.mark.core.service.account

import com.alibaba.ib.camera.mark.core.storage.entity.IBProjectDbBean
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class FetchProjectListRunnable(
    private val provider: AccountProvider,
    private val callback: ((Boolean, List<IBProjectDbBean>, String, String) -> Unit)?
) : Runnable {

    override fun run() {
        CoroutineScope(Dispatchers.IO).launch {
            provider.fetchProjectList(callback ?: return@launch)
        }
    }

}
