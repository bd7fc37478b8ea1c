package com.alibaba.ib.camera.mark.core.util.resource

import android.util.LruCache
import com.alibaba.ib.camera.mark.core.util.privacy.PrivacyCheckApp
import java.io.File
import java.util.concurrent.ConcurrentHashMap

/**
 * The offline packages' files by url (resourceMap, also called offlinePackageResourceEntityMap)
 * and the bytes already read from them (memoryCache, also called resourceCache).
 */
object OfflinePackageResourceUtil {
    val offlinePackageResourceEntityMap = ConcurrentHashMap<String, OfflinePackageResourceEntity>()
    val resourceMap get() = offlinePackageResourceEntityMap

    val resourceCache = object : LruCache<String, ByteArray>(8 * 1024 * 1024) {
        override fun sizeOf(key: String, value: ByteArray) = value.size
    }
    val memoryCache get() = resourceCache

    /** The installed package of the app, or "" when it has none. */
    fun getNebulaFilePath(appId: String): String {
        val app = PrivacyCheckApp.app ?: return ""
        val file = File(app.filesDir, "nebulaInstallApps/$appId.tar")
        return if (file.isFile) file.path else ""
    }

    fun clearCache() {
        resourceCache.evictAll()
    }
}
