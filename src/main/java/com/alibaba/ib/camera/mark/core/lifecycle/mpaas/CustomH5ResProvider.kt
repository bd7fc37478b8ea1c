/*
 * Serves web resources to the H5 container from two sources. URLs under the offline-assets prefix
 * map to files under baseFileDir, and an "image" query parameter with a resize rule makes the file
 * be decoded at a smaller sample size and re-encoded in memory. Any other URL is looked up in
 * OfflinePackageResourceUtil.resourceMap, whose entry names a tar file and an entry inside it; the
 * entry's bytes are read out and kept in that util's memoryCache for later requests. contains
 * answers true for the URLs that getResource handles, though getResource may still return null for
 * them.
 */
package com.alibaba.ib.camera.mark.core.lifecycle.mpaas

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import com.alibaba.ib.camera.mark.core.util.resource.OfflinePackageResourceUtil
import com.alipay.mobile.nebula.io.PoolingByteArrayOutputStream
import com.alipay.mobile.nebula.provider.H5ResProvider
import com.alipay.mobile.nebula.util.H5IOUtils
import com.alipay.mobile.nebula.util.tar.TarEntry
import com.alipay.mobile.nebula.util.tar.TarInputStream
import com.mpaas.mas.adapter.api.MPLogger
import java.io.BufferedInputStream
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.InputStream

class CustomH5ResProvider(private val baseFileDir: String): H5ResProvider {
    override fun contains(url: String?): Boolean {
        // Any URL with the prefix is claimed here, even if no matching file exists.
        if (url?.startsWith("https://offline-assets.example") == true) {
            return true
        }
        return OfflinePackageResourceUtil.resourceMap.containsKey(url)
    }

    override fun getResource(url: String?): InputStream? {
        if (url?.startsWith("https://offline-assets.example") == true) {
            val imageParam = Uri.parse(url).getQueryParameter("image")
            if (imageParam.isNullOrEmpty()) {
                // The whole remainder after the prefix, query included, is appended to
                // baseFileDir.
                val path = url.replace("https://offline-assets.example", "")
                val file = File("${baseFileDir}${path}")
                return try {
                    // Missing files and paths that resolve outside baseFileDir both give null
                    // rather than an exception.
                    if (file.exists() && isInsideBaseDir(file)) {
                        FileInputStream(file)
                    } else {
                        null
                    }
                } catch (e: Exception) {
                    null
                }
            } else {
                val image = Uri.parse(url).getQueryParameter("image")
                val queryParam = "?${Uri.parse(url).encodedQuery}"
                val url = url.replace(queryParam, "")
                val path = url.replace("https://offline-assets.example", "")
                val filePath = "${baseFileDir}${path}"
                val file = File(filePath)
                if (file.exists() && isInsideBaseDir(file)) {
                    try {
                        var width = 0
                        var height = 0
                        val options = BitmapFactory.Options()
                        // The first decode reads only the bounds, so the size is known without
                        // loading pixels.
                        options.inJustDecodeBounds = true
                        BitmapFactory.decodeFile(filePath, options)
                        // outWidth stays -1 when the file cannot be decoded as an image, so such
                        // files are returned unchanged.
                        if (options.outWidth != -1) {
                            if (image == null) {
                                return FileInputStream(file)
                            } else {
                                val positionRange = image.indexOf("resize")
                                // An image value without "resize" returns the original file.
                                if (positionRange > -1) {
                                    val range =
                                        image.replace("resize,", "")

                                    // 解析失败时按原尺寸重新编码
                                    var ratio = 1.0f
                                    try {
                                        ratio = if (range.startsWith("l_")) { // 最长边
                                            val longSide = range.replace("l_", "").toInt()
                                            val longSideOrg = if (options.outWidth > options.outHeight) {
                                                options.outWidth
                                            } else {
                                                options.outHeight
                                            }
                                            // E.g. a 4000x3000 image with l_1000 gives 4000 / 1000
                                            // = 4.0.
                                            longSideOrg * 1.0f / longSide
                                        } else if (range.startsWith("p_")) { // 百分比
                                            val percent = range.replace("p_", "").toInt()
                                            // E.g. p_50 gives 2.0, and p_30 gives 3.33, which
                                            // becomes 3 once converted to an int below.
                                            100.0f / percent
                                        } else if (range.startsWith("w_") && range.indexOf("h_")
                                                .equals(-1)) {
                                            // Integer division, e.g. width 1000 with w_300 gives
                                            // 3.0.
                                            val oneWidth = range.replace("w_", "").toInt()
                                            (options.outWidth / oneWidth).toFloat()
                                        } else if (range.startsWith("h_") && range.indexOf("w_")
                                                .equals(-1)) {
                                            val oneWidth = range.replace("h_", "").toInt()
                                            (options.outHeight / oneWidth).toFloat()
                                        } else if (range.indexOf("h_") > -1 && range.indexOf("w_") > -1) {
                                            // E.g. "w_800,h_500" is split on commas into the two
                                            // limits; a part with neither prefix is ignored.
                                            val info = range.split(",")
                                            for (i in info) {
                                                if (i.startsWith("h_")) {
                                                    height = i.replace("h_", "").toInt()
                                                } else if (i.startsWith("w_")) {
                                                    width = i.replace("w_", "").toInt()
                                                }
                                            }
                                            if (options.outWidth > width || options.outHeight > height) {
                                                var heightRatio = options.outHeight
                                                var widthRatio = options.outWidth
                                                var ratio = 1.0f
                                                // Doubles until both sides fit, e.g. 4000x3000
                                                // against 800x500 goes 1, 2, 4, 8, where 500 ≤ 800
                                                // and 375 ≤ 500.
                                                while ((widthRatio / ratio) > width || (heightRatio / ratio) > height) {
                                                    ratio *= 2
                                                }
                                                ratio
                                            } else {
                                                // An image already within both limits keeps its full
                                                // size.
                                                1.0f
                                            }
                                        } else {
                                            1.0f
                                        }
                                    } catch (e: Exception) {
                                        e.printStackTrace()
                                    }

                                    // The second decode loads pixels at the chosen sample size; a
                                    // ratio below 2 keeps every pixel.
                                    val options1 = BitmapFactory.Options()
                                    options1.inJustDecodeBounds = false
                                    options1.inSampleSize = ratio.toInt()
                                    val image = BitmapFactory.decodeFile(filePath, options1)
                                    val stream = ByteArrayOutputStream()
                                    // Re-encoded at quality 100: PNG when it has alpha, JPEG
                                    // otherwise.
                                    image.compress(if (image.hasAlpha()) Bitmap.CompressFormat.PNG else Bitmap.CompressFormat.JPEG, 100, stream)
                                    // The response is the re-encoded bytes held in memory, not the
                                    // file itself.
                                    return ByteArrayInputStream(stream.toByteArray())

                                } else {
                                    return FileInputStream(file)
                                }
                            }
                        } else {
                            return FileInputStream(file)
                        }
                    } catch (e: Exception) {
                        // Any failure while decoding or encoding is logged, and the request gets
                        // no data.
                        MPLogger.error(TAG, "获取压缩图失败:${e.localizedMessage}", null)
                        return null
                    }
                } else {
                    return null
                }
            }
        }

        val resourceMap = OfflinePackageResourceUtil.resourceMap
        val memoryCache = OfflinePackageResourceUtil.memoryCache
        if (resourceMap.containsKey(url)) {
            MPLogger.info(TAG, "load local resource $url")
            var output: ByteArray? = null
            val entity = resourceMap[url]
            // An entry missing its archive path or entry name gives null before any file is
            // opened.
            if (entity == null || entity.filePath.isNullOrBlank() || entity.entryName.isNullOrBlank()) {
                return null
            }
            // 命中LRUCache
            if (memoryCache.get(url).apply {
                    output = this
                }?.isNotEmpty() != true) {
                var tarInputStream: TarInputStream? = null
                var inputStream: BufferedInputStream? = null
                var bos: PoolingByteArrayOutputStream? = null
                var tarEntry: TarEntry? = null
                try {
                    inputStream = BufferedInputStream(FileInputStream(entity.filePath))
                    tarInputStream = TarInputStream(inputStream)
                    val bytes = H5IOUtils.getBuf(2048)
                    // Scans entries in order and skips directories; the loop stops at the first
                    // entry whose name equals entryName.
                    while (tarInputStream.nextEntry.also { tarEntry = it } != null) {
                        if (tarEntry!!.isDirectory) {
                            continue
                        }
                        // 命中本地文件
                        if (entity.entryName == tarEntry!!.name) {
                            break
                        }
                    }
                    bos = PoolingByteArrayOutputStream()
                    var didRead = 0
                    // Copies in 2048-byte chunks whatever the tar stream yields from the point
                    // where the scan stopped.
                    while (tarInputStream.read(bytes).also { didRead = it } != -1) {
                        bos.write(bytes, 0, didRead)
                    }
                    output = bos.toByteArray()
                    // Cached under the URL, so the next request for it takes the cache branch
                    // instead of rescanning the archive.
                    memoryCache.put(url, output!!)
                    val filename = tarEntry!!.name
                    MPLogger.info(RESOURCE_UTIL_TAG, "load local file $filename size ${output!!.size}")
                } catch (e: Exception) {
                    e.message?.apply {
                        MPLogger.error(RESOURCE_UTIL_TAG, this, null)
                    }
                    // Any failure yields null and leaves nothing in the cache.
                    output = null
                } finally {
                    // All three streams are closed quietly whether or not the read succeeded.
                    H5IOUtils.closeQuietly(tarInputStream)
                    H5IOUtils.closeQuietly(inputStream)
                    H5IOUtils.closeQuietly(bos)
                }

            } else {
                MPLogger.info(RESOURCE_UTIL_TAG, "load lru cache $url size ${output?.size}")
            }
            return if (output == null) {
                null
            } else {
                MPLogger.info(TAG, "load local resource $url success")
                ByteArrayInputStream(output)
            }

        }
        // URLs with no map entry give null.
        return null
    }

    /**
     * Compares canonical paths, which resolve ".." and symbolic links. The base is trimmed of a
     * trailing separator and a separator is then appended, so base "/data/dir" accepts
     * "/data/dir/x" but not "/data/dirx". Any error counts as outside.
     */
    private fun isInsideBaseDir(file: File): Boolean {
        return try {
            val base = File(baseFileDir).canonicalPath
            val target = file.canonicalPath
            target == base || target.startsWith(base.trimEnd(File.separatorChar) + File.separator)
        } catch (e: Exception) {
            false
        }
    }

    companion object {
        /**
         * Log tags; RESOURCE_UTIL_TAG is used for the tar and cache messages.
         */
        private const val TAG = "===CustomH5ResProvider"
        private const val RESOURCE_UTIL_TAG = "===OfflinePackageResourceUtil"
    }
}
