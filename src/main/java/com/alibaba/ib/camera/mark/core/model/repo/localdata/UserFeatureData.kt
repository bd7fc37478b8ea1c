/*
 * Typed get and put helpers over the per-user preferences, which StorageOperate.getUserSp()
 * supplies fresh on each call, so subclasses follow whichever file it returns.
 */
package com.alibaba.ib.camera.mark.core.model.repo.localdata

import com.alibaba.ib.camera.mark.core.storage.StorageOperate

open class UserFeatureData() {
    fun getBoolean2(key: String, def: Boolean): Boolean {
        return StorageOperate.getUserSp().getBoolean(key, def)
    }

    fun getInt2(key: String, def: Int): Int {
        return StorageOperate.getUserSp().getInt(key, def)
    }

    fun getString2(key: String, def: String?): String? {
        return StorageOperate.getUserSp().getString(key, def)
    }

    fun putInt(key: String, value: Int) {
        // Each put opens a new editor and applies it at once, writing asynchronously.
        StorageOperate.getUserSp().edit()?.putInt(key, value)?.apply()
    }

    fun putString(key: String, value: String?) {
        StorageOperate.getUserSp().edit()?.putString(key, value)?.apply()
    }
}
