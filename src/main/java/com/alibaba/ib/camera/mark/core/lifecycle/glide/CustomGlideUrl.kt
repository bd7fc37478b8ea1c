/*
 * Makes Glide cache a URL under the supplied key instead of the URL.
 */
package com.alibaba.ib.camera.mark.core.lifecycle.glide

import com.bumptech.glide.load.model.GlideUrl

class CustomGlideUrl(private val cacheKey: String, url: String) : GlideUrl(url) {

    override fun getCacheKey(): String = cacheKey
}
