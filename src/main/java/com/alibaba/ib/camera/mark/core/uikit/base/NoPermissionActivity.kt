/*
 * Shows a refusal screen built from the tips, linker, title and linkUrl intent extras, and tapping
 * the link text or the close icon opens linkUrl in an external viewer. The back key and the icon
 * image both go through onBackPressed, which logs out through the account provider from
 * IBProviderManager and closes the screen only once that logout reports back.
 */
package com.alibaba.ib.camera.mark.core.uikit.base

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import androidx.databinding.DataBindingUtil
import com.alibaba.ib.camera.mark.R
import com.alibaba.ib.camera.mark.core.util.IBProviderManager
import com.alibaba.ib.camera.mark.databinding.ActivityNoPermissionBinding
import com.mpaas.mas.adapter.api.MPLogger

class NoPermissionActivity : BaseHomeActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val tips = intent.getStringExtra("tips")
        val linker = intent.getStringExtra("linker")
        val title = intent.getStringExtra("title")
        val linkUrl = intent.getStringExtra("linkUrl")

        val binding = DataBindingUtil.setContentView<ActivityNoPermissionBinding>(this, R.layout.activity_no_permission)
        binding.messageText.text = tips

        // TextUtils.isEmpty covers both a missing extra (null) and an empty string, and either one
        // falls back to the app name.
        if (TextUtils.isEmpty(title)) {
            binding.actionText.text = getString(R.string.app_name)
        } else {
            binding.actionText.text = title
        }

        binding.titleText.text = linker

        binding.titleText.setOnClickListener { openUrl(linkUrl) }
        binding.closeIcon.setOnClickListener { openUrl(linkUrl) }
        binding.iconImage.setOnClickListener { onBackPressed() }
    }

    /**
     * super is not called, so the back key never closes the screen by itself; with no provider map
     * or no "accountProvider" entry, nothing happens and the screen stays open.
     */
    override fun onBackPressed() {
        val providerMap = IBProviderManager.providers
        val accountProvider = if (providerMap == null) {
            MPLogger.debug("IBUtil", "providerMap is null")
            null
        } else {
            providerMap["accountProvider"]
        }
        if (accountProvider != null) {
            accountProvider.callMethod("logout", null) {
                MPLogger.debug("NoPermissionActivity", "logout status success")
                finish()
            }
        }
    }

    fun openUrl(url: String?) {
        try {
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
            startActivity(intent)
        } catch (e : Exception) {
            MPLogger.debug("NoPermissionActivity", "toDing" + e.localizedMessage)
            e.printStackTrace()
        }
    }

    companion object {
        const val defaultCode : Int = 0;
    }
}
