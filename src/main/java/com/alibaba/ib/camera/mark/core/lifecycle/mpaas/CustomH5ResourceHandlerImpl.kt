/*
 * Intercepts web-container requests for local images and serves the file, scaled down when asked.
 * shouldInterceptRequest strips the query from the URL and asks H5AppProxyUtil for a local id. It
 * then hands that id and the "image" query parameter to ImageStreamLoader. The loader turns the
 * local id into a file path and reads the image bounds without decoding pixels. It then returns
 * either the raw file or a decode at a sample size chosen by the resize rule, re-encoded in
 * memory; a null or caught exception at any step makes the handler return null.
 */
package com.alibaba.ib.camera.mark.core.lifecycle.mpaas

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.text.TextUtils
import android.webkit.WebResourceResponse
import com.alipay.mobile.common.patch.dir.FileUtil
import com.alipay.mobile.nebula.resourcehandler.H5ResourceHandler
import com.alipay.mobile.nebula.util.H5Log
import com.alipay.mobile.nebulaappproxy.api.H5AppProxyUtil
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.InputStream

class CustomH5ResourceHandlerImpl : H5ResourceHandler {
    override fun shouldInterceptRequest(url: String?): WebResourceResponse? {
        val au = Uri.parse(url)
        val imageQuery: String? = au.getQueryParameter("image")
        // Removes "?" plus the encoded query so only the path is matched, e.g.
        // "a/b.jpg?image=resize,w_100" becomes "a/b.jpg".
        val id = url?.replace("?${au.encodedQuery}", "")
        val localId = H5AppProxyUtil.matchLocalId(
            id,
            "image"
        )
        if (!TextUtils.isEmpty(localId)) {
            try {
                val pair = ImageStreamLoader(localId, imageQuery).loadStream() ?: return null
                // The pair holds the MIME type first and the stream second.
                return WebResourceResponse(pair.first, "utf-8", pair.second)
            } catch (e: Exception) {
                H5Log.e("CustomH5ResourceHandlerImpl", e)
                return null
            }
        }
        return null
    }

    /**
     * 根据localId读取本地图片，并按query中的resize参数进行缩放
     */
    class ImageStreamLoader(
        private val localId: String,
        private val query: String?
    ) {

        /**
         * Returns the MIME type and stream, or null when the path is empty or anything throws; the
         * raw file is served when the bounds can't be read, there is no query, or the query lacks
         * "resize".
         */
        fun loadStream(): Pair<String, InputStream>? {
            try {
                var filePath = H5AppProxyUtil.decodeToPath(localId)
                H5Log.d("CustomH5ResourceHandlerImpl", "localId $localId filePath:$filePath")
                if (TextUtils.isEmpty(filePath)) {
                    return null
                }
                if (filePath.startsWith("file://")) {
                    filePath = filePath.replace("file://".toRegex(), "")
                }
                val file = File(filePath)

                //获取原始图片大小,不读取到内存
                val newOpts = BitmapFactory.Options()
                // Bounds-only decode: outWidth and outHeight are filled but no bitmap is
                // allocated.
                newOpts.inJustDecodeBounds = true
                BitmapFactory.decodeFile(filePath, newOpts)
                //newOpts.outHeight  原始图片高，newOpts.outWidth 原始图片宽
                if (newOpts.outWidth == -1) {
                    // An outWidth of -1 means the bounds decode failed, so the file is served
                    // as-is with the MIME type FileUtil detects.
                    return FileUtil.getMimeType(file) to FileInputStream(file)
                }
                val q = query ?: return FileUtil.getMimeType(file) to FileInputStream(file)

                //是否需要缩略
                if (q.indexOf("resize") <= -1) {
                    return FileUtil.getMimeType(file) to FileInputStream(file)
                }
                // Only the "resize," prefix is dropped, so "resize,l_800" becomes "l_800" and
                // "resize,w_300,h_200" becomes "w_300,h_200".
                val resize = q.replace("resize,", "")

                var reallyNeedAscaleRate = 1F      //实际需要压缩的比例
                var ScaleFlag = false
                var bitmapHeight = 1
                var bitmapWidth = 1
                var max_w = 0
                var max_h = 0
                try {
                    when {
                        resize.startsWith("l_") -> {
                            val similarity = resize.replace("l_", "")
                            // Longest side over the limit: a 4000x3000 image with l_800 gives 5.0.
                            reallyNeedAscaleRate = 1.0F * Math.max(
                                newOpts.outWidth,
                                newOpts.outHeight
                            ) / similarity.toInt()
                        }
                        resize.startsWith("p_") -> {
                            val percent = resize.replace("p_", "")
                            // The rate is the inverse of the percentage: p_50 gives 2.0, p_25
                            // gives 4.0.
                            reallyNeedAscaleRate = 100F / percent.toInt()
                        }
                        resize.startsWith("w_") && resize.indexOf(
                            "h_"
                        ) == -1 -> {
                            val widthStr = resize.replace("w_", "")
                            // Integer division happens before the float conversion: 4000 wide with
                            // w_1500 gives 2, not 2.67.
                            reallyNeedAscaleRate = (newOpts.outWidth / widthStr.toInt()).toFloat()
                        }
                        resize.startsWith("h_") && resize.indexOf(
                            "w_"
                        ) == -1 -> {
                            val heightStr = resize.replace("h_", "")
                            reallyNeedAscaleRate = (newOpts.outHeight / heightStr.toInt()).toFloat()
                        }
                        resize.indexOf("h_") > -1 && resize.indexOf(
                            "w_"
                        ) > -1 -> {
                            // Each comma-separated token sets max_h or max_w, and the last one of
                            // each wins; the rate stays 1 unless a side exceeds its maximum, which
                            // turns on the doubling loop below.
                            val params = resize.split(",")
                            for (param in params) {
                                when {
                                    param.startsWith("h_") -> {
                                        max_h = param.replace("h_", "").toInt()   //最大限制高度
                                    }
                                    param.startsWith("w_") -> {
                                        max_w = param.replace("w_", "").toInt()//最大限制宽度
                                    }
                                }
                            }
                            reallyNeedAscaleRate = 1F
                            if (newOpts.outWidth > max_w || newOpts.outHeight > max_h) {
                                ScaleFlag = true
                                bitmapWidth = newOpts.outWidth
                                bitmapHeight = newOpts.outHeight
                            }
                        }
                        else -> {
                            reallyNeedAscaleRate = 1F
                        }
                    }
                } catch (e: Exception) {
                    // A non-numeric value or an integer division by zero in the w_ or h_ case ends
                    // up here and leaves the image at full size.
                    reallyNeedAscaleRate = 1F
                    e.printStackTrace()
                }
                // The rate doubles from 1 until the original size divided by it fits max_w
                // and max_h; 4000x3000 with w_1000,h_1000 stops at 4.
                if (ScaleFlag) {
                    while (bitmapWidth / reallyNeedAscaleRate > max_w || bitmapHeight / reallyNeedAscaleRate > max_h) {
                        reallyNeedAscaleRate *= 2
                    }
                }
                val decodeOpt = BitmapFactory.Options()
                decodeOpt.inJustDecodeBounds = false
                // toInt truncates, so 2.67 becomes 2 and any rate below 1 becomes 0; sample sizes
                // of 1 or less decode at full size.
                decodeOpt.inSampleSize = reallyNeedAscaleRate.toInt() //设置取样相当于图片
                // If decoding fails, bmp is null and the call on it throws into the outer catch,
                // which returns null.
                val bmp = BitmapFactory.decodeFile(filePath, decodeOpt)
                val bos = ByteArrayOutputStream()
                // The decoded bitmap is re-encoded in memory at quality 100: PNG when it has
                // alpha, JPEG otherwise.
                val hasAlpha = bmp.hasAlpha()
                bmp.compress(if (hasAlpha) Bitmap.CompressFormat.PNG else Bitmap.CompressFormat.JPEG, 100, bos)

                return (if (hasAlpha) "image/png" else "image/jpeg") to ByteArrayInputStream(bos.toByteArray())
            } catch (e: Exception) {
                H5Log.e("CustomH5ResourceHandlerImpl", e)
                return null
            }
        }
    }
}
