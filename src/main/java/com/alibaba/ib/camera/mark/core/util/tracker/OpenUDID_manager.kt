/*
 * Keeps the id in openUDID for the life of the process, so isInitialized is false and getOpenUDID
 * returns null until sync has run.
 */
package com.alibaba.ib.camera.mark.core.util.tracker

import android.content.Context
import android.provider.Settings
import java.util.UUID

/** A lasting device id: kept in preferences, first taken from ANDROID_ID or made at random. */
object OpenUDID_manager {
    private var openUDID: String? = null

    fun sync(context: Context) {
        val prefs = context.getSharedPreferences("openudid_prefs", Context.MODE_PRIVATE)
        // A stored id wins. Otherwise ANDROID_ID is used only if it is longer than 8 characters
        // and is not the one excluded value; failing that, a random UUID with its dashes removed
        // gives 16 hex characters. The chosen id is saved, so later syncs read it back unchanged.
        openUDID = prefs.getString("openudid", null) ?: (
            Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID)
                ?.takeIf { it.length > 8 && it != "9774d56d682e549c" }
                ?: UUID.randomUUID().toString().replace("-", "").take(16)
            ).also { prefs.edit().putString("openudid", it).apply() }
    }

    fun isInitialized() = openUDID != null

    fun getOpenUDID() = openUDID
}
