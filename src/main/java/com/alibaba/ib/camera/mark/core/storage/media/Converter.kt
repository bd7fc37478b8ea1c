package com.alibaba.ib.camera.mark.core.storage.media

import com.squareup.moshi.Moshi
import common.utils.ViewBindingAdapters

/**
 * Single Moshi instance used by the DAO to parse JSON columns, created on first access.
 */
object Converter {
    val moshi: Moshi = ViewBindingAdapters.buildMoshi()
}
