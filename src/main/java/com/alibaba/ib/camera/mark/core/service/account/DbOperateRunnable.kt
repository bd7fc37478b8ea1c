package com.alibaba.ib.camera.mark.core.service.account

import kotlinx.coroutines.runBlocking

/**
 * Each run wraps provider and block in a new DbOperateBlock.
 */
class DbOperateRunnable(private val provider: AccountProvider, private val block: () -> Unit) : Runnable {
    override fun run() {
        runBlocking(block = DbOperateBlock(provider, block, null))
    }
}
