package com.alibaba.ib.camera.mark.core.util.network

class CpNetUtil {
    private val tag = CpNetUtil::class.java.simpleName

    companion object {

        @Volatile
        var instance: CpNetUtil? = null
    }
}
