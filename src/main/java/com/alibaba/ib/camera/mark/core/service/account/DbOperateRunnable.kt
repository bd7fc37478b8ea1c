package com.alibaba.ib.camera.mark.core.service.account

import com.taobao.android.dinamicx.monitor.DXUmbrellaUtil

/**
 * Each run wraps provider and block in a new DbOperateBlock.
 */
class DbOperateRunnable(private val provider: AccountProvider, private val block: () -> Unit) : Runnable {
    override fun run() {
        DXUmbrellaUtil.u0(null, DbOperateBlock(provider, block, null), 1, null)
    }
}
