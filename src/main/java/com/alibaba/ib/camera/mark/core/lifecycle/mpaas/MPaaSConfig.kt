/*
 * Exposes config-center values as ObservableFields that update when the value changes.
 * observeConfig stores one field per key and re-registers a single listener that covers all stored
 * keys. getConfigNow forces a load before reading.
 */
package com.alibaba.ib.camera.mark.core.lifecycle.mpaas

import android.util.ArrayMap
import androidx.databinding.ObservableField
import com.alipay.mobile.base.config.ConfigService
import com.mpaas.configservice.adapter.api.MPConfigService

/**
 * Description: mpaas的配置中心
 */
object MPaaSConfig {
    private val observeConfigs: ArrayMap<String, ObservableField<String>> = ArrayMap()
    private var configListener: ConfigService.ConfigChangeListener? = null

    fun observeConfig(key: String): ObservableField<String> {
        val value = MPConfigService.getConfig(key)
        val observableField = ObservableField<String>(value)
        // A repeated key replaces the earlier field, which then stops receiving updates.
        observeConfigs[key] = observableField
        // Only one listener is registered at a time; the new one's getKeys reads the map live, so
        // it covers every observed key.
        configListener?.let { MPConfigService.removeConfigChangeListener(it) }
        val listener = object : ConfigService.ConfigChangeListener {
            override fun getKeys(): MutableList<String> {
                return observeConfigs.keys.toMutableList()
            }

            override fun onConfigChange(key: String, value: String?) {
                observeConfigs[key]?.set(value)
            }

        }
        MPConfigService.addConfigChangeListener(listener)
        configListener = listener
        return observableField
    }

    fun getConfigNow(key: String): String? {
        MPConfigService.loadConfigImmediately(0)
        return MPConfigService.getConfig(key)
    }
}
