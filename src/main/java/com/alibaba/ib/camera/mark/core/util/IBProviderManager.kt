package com.alibaba.ib.camera.mark.core.util

import com.alibaba.ib.camera.mark.core.service.upload.IBProviderInterface
import java.util.concurrent.ConcurrentHashMap

/**
 * The app's providers by name (filled by InitProviderTask); one map that callers reach under
 * several names.
 */
object IBProviderManager {
    private val map = ConcurrentHashMap<String, IBProviderInterface>()

    val providers: ConcurrentHashMap<String, IBProviderInterface>
        @JvmName("providers") get() = map
    val providerMap get() = map
    val providersMap get() = map

    fun getProviders() = map

    fun registerProvider(name: String, provider: IBProviderInterface) {
        map[name] = provider
    }

    fun getProvider(name: String): IBProviderInterface? = map[name]

    fun getBizProvider(name: String): IBProviderInterface? = map[name]
}
