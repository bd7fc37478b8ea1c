package com.alibaba.ib.camera.mark.core.service.account

import kotlinx.coroutines.runBlocking

/**
 * Each run writes the provider's lists through a new DbOperateTask, which then calls block.
 */
class DbOperateRunnable(private val provider: AccountProvider, private val block: () -> Unit) : Runnable {
    override fun run() {
        runBlocking { DbOperateTask(provider, block).run() }
    }
}
