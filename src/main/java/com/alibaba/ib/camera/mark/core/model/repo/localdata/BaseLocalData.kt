/*
 * Gives subclasses string get and put access to one environment-scoped SharedPreferences file that
 * is opened once and cached in StorageOperate.envSp.
 */
package com.alibaba.ib.camera.mark.core.model.repo.localdata

import android.content.SharedPreferences
import com.alibaba.ib.camera.mark.core.storage.StorageOperate

open class BaseLocalData() {
    val preferences: SharedPreferences
    var editor: SharedPreferences.Editor? = null

    init {
        // Lazily open the environment preferences, named after the env path with dots
        if (StorageOperate.envSp == null) {
            StorageOperate.envSp = StorageOperate.context.getSharedPreferences(
                StorageOperate.envPath.replace("/", "."), 0
            )
        }
        preferences = StorageOperate.envSp!!
    }

    fun getString(key: String, def: String?): String? {
        return preferences.getString(key, def)
    }

    fun putString(key: String, value: String?) {
        if (editor == null) {
            editor = preferences.edit()
        }
        // The editor is created once and reused, and apply writes each value asynchronously right
        // after it is set.
        editor?.putString(key, value)?.apply()
    }
}
