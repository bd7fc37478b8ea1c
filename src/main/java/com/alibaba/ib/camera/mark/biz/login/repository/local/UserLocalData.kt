/*
 * Keeps the user, share URL and tokens in preferences behind one lazily created shared instance. A
 * stored boolean flag picks the key the user is written to and the model type it is read back as.
 * saveUser and getUser therefore only see each other's data while the flag holds the same value.
 */
package com.alibaba.ib.camera.mark.biz.login.repository.local

import com.alibaba.ib.camera.mark.core.model.repo.localdata.BaseLocalData
import com.alibaba.ib.camera.mark.core.network.entity.PrivateUserModel
import com.alibaba.ib.camera.mark.core.network.entity.PublicUserModel
import com.alibaba.ib.camera.mark.core.storage.media.Converter

class UserLocalData private constructor() : BaseLocalData() {

    /**
     * 是否是公开项目的数据
     */
    fun isPublicData(): Boolean {
        // Defaults to false, so the private key and PrivateUserModel are used until the flag is
        // stored as true.
        return preferences.getBoolean("keyIsPublicData", false)
    }

    fun saveUser(user: Any?) {
        if (isPublicData()) {
            // The Any adapter serializes from the runtime object, and getUser later parses this
            // JSON as PublicUserModel.
            val json = Converter.moshi.adapter(Any::class.java).toJson(user)
            putString("keyPublicUserData", json)
        } else {
            val json = Converter.moshi.adapter(Any::class.java).toJson(user)
            putString("keyUser", json)
        }
    }

    fun getUser(): Any? {
        return if (isPublicData()) {
            // A missing or blank string gives null instead of a parse attempt.
            getString("keyPublicUserData", "")
                ?.takeIf { it.isNotBlank() }
                ?.let {
                    Converter.moshi.adapter(PublicUserModel::class.java).fromJson(it)
                }
        } else {
            getString("keyUser", "")
                ?.takeIf { it.isNotBlank() }
                ?.let {
                    Converter.moshi.adapter(PrivateUserModel::class.java).fromJson(it)
                }
        }
    }

    fun putBoolean(key: String, value: Boolean) {
        preferences.edit().putBoolean(key, value).apply()
    }

    fun getShareUrl(): String? {
        return getString("keyShareUrl", "")
    }

    /**
     * Returns null only when both are absent; otherwise the missing one becomes empty, e.g. token
     * "abc" with no refresh token gives ("abc", "").
     */
    fun getTokens(): Pair<String, String>? {
        val token = getString("keyToken", null)
        val refreshToken = getString("keyRefreshToken", null)
        return if (token != null || refreshToken != null) {
            token.orEmpty() to refreshToken.orEmpty()
        } else null
    }

    companion object {
        @Volatile
        private var instance: UserLocalData? = null

        fun getInstance(): UserLocalData {
            // The volatile field lets the fast path skip the lock once it is set, and the second
            // check inside synchronized keeps two threads from creating separate instances.
            return instance ?: synchronized(this) {
                instance ?: UserLocalData().also {
                    instance = it
                }
            }
        }
    }

}
