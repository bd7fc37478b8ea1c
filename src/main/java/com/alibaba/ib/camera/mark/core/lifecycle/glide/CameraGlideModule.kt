/*
 * Configures the app-wide Glide instance. applyOptions sets the memory and disk cache sizes before
 * Glide is built. registerComponents puts AVIF bitmap decoders in front of Glide's built-in
 * decoders for both ByteBuffer and InputStream sources.
 */
package com.alibaba.ib.camera.mark.core.lifecycle.glide

import android.content.Context
import android.graphics.Bitmap
import com.bumptech.glide.Glide
import com.bumptech.glide.GlideBuilder
import com.bumptech.glide.Registry
import com.bumptech.glide.annotation.GlideModule
import com.bumptech.glide.integration.avif.AvifByteBufferBitmapDecoder
import com.bumptech.glide.integration.avif.AvifStreamBitmapDecoder
import com.bumptech.glide.load.engine.cache.InternalCacheDiskCacheFactory
import com.bumptech.glide.load.engine.cache.LruResourceCache
import com.bumptech.glide.module.AppGlideModule
import java.io.InputStream
import java.nio.ByteBuffer

@GlideModule
class CameraGlideModule : AppGlideModule() {
    override fun applyOptions(context: Context, builder: GlideBuilder) {
        // 1024 * 1024 * 10 gives 10,485,760 bytes for the in-memory LRU cache of decoded
        // resources.
        val memoryCacheSizeBytes = 1024 * 1024 * 10 // 10mb
        builder.setMemoryCache(LruResourceCache(memoryCacheSizeBytes.toLong()))
        // 1024 * 1024 * 200 gives 209,715,200 bytes, kept in a folder of that name inside the
        // app's internal cache directory.
        val diskCacheSizeBytes = 1024 * 1024 * 200 // 200 MB
        builder.setDiskCache(InternalCacheDiskCacheFactory(context, "HYManagerImages", diskCacheSizeBytes.toLong()))
    }

    /**
     * With manifest parsing off, Glide modules declared in the manifest are not loaded, so this
     * module alone configures Glide.
     */
    override fun isManifestParsingEnabled(): Boolean {
        return false
    }

    override fun registerComponents(context: Context, glide: Glide, registry: Registry) {
        val bitmapPool = glide.bitmapPool
        val arrayPool = glide.arrayPool
        val bbbDecoder = AvifByteBufferBitmapDecoder(bitmapPool)
        // Prepending lets these decoders see ByteBuffer and InputStream data before the default
        // Bitmap decoders do.
        registry.prepend(ByteBuffer::class.java, Bitmap::class.java, bbbDecoder)
        // The stream decoder takes the header parsers and array pool and passes its decoding on to
        // the same ByteBuffer decoder.
        registry.prepend(InputStream::class.java, Bitmap::class.java, AvifStreamBitmapDecoder(registry.imageHeaderParsers, bbbDecoder, arrayPool))
    }
}
