package com.alibaba.ib.camera.mark.core.storage.media

import com.squareup.moshi.Moshi
import common.utils.ViewBindingAdapters

/**
 * Single Moshi instance used by the DAO to parse JSON columns, created on first access.
 */
object Converter {
    val moshi: Moshi = ViewBindingAdapters.buildMoshi()
}

/** Parses the JSON text into T with the shared Moshi; null for null text. */
inline fun <reified T> String?.fromJson(): T? = this?.let { Converter.moshi.adapter(T::class.java).fromJson(it) }
