/*
 * Downloads a media file through Glide and copies it into the shared MediaStore, then reports the
 * result to a GlideDownloadCallback. download resets the per-key failure counter and calls
 * downloadPhotoCall. When a load fails, that method's listener calls downloadPhotoCall again until
 * the counter reaches three. When a file is ready, the listener inserts a MediaStore entry and
 * copies the cached file into it, and on Android Q and later it then clears the pending flag. Any
 * error met along the way goes to TrackerP, and the callback reports success only if an entry
 * still exists after the copy.
 */
package com.alibaba.ib.camera.mark.core.lifecycle.glide

import android.content.ContentValues
import android.content.Context
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import com.alibaba.ib.camera.mark.core.model.entity.MediaStoreModel
import com.alibaba.ib.camera.mark.core.util.tracker.TrackerP
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.PreloadTarget
import com.bumptech.glide.request.target.Target
import com.bumptech.glide.util.Executors
import com.mpaas.mas.adapter.api.MPLogger
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream

class GlideDownloadUtil {

    /**
     * Resetting the counter for this key gives each new request a fresh retry budget, even if an
     * earlier request for the same key used its budget up.
     */
    fun download(context: Context, model: MediaStoreModel?, callback: GlideDownloadCallback?) {
        val key: String = model?.accessUrl?.key ?: ""
        downloadFailCounts[key] = 0
        downloadPhotoCall(context, model, callback)
    }

    private fun downloadPhotoCall(context: Context, model: MediaStoreModel?, callback: GlideDownloadCallback?) {
        // Because of CustomGlideUrl, Glide caches the download under accessUrl.key rather than the
        // full URL, so URLs that differ but share a key reuse one cached file; download yields
        // that cached File.
        val doadBuilder: RequestBuilder<File> = Glide.with(context).download(CustomGlideUrl((model?.accessUrl?.key) ?: "", (model?.accessUrl?.mediaUrl) ?: "")).listener(object : RequestListener<File> {
            override fun onLoadFailed(e: GlideException?, requestModel: Any?, target: Target<File>, isFirstResource: Boolean): Boolean {
                val key: String = model?.accessUrl?.key ?: ""
                val count = downloadFailCounts[key] ?: 0
                MPLogger.debug("GlideDownUtil", "download fail time : $count")
                // retry the download up to three times before reporting failure
                if (count < 3) {
                    // Trace: the counter goes 0 to 1 on the first failure, then to 2, then to 3,
                    // with a retry each time; the fourth failure reads 3 and reports failure, so
                    // at most four attempts run.
                    downloadFailCounts.put(key, count + 1)
                    instance.downloadPhotoCall(context, model, callback)
                } else {
                    callback?.onDownloadFailed(key)
                }
                // Returning false lets Glide go on to notify the target in its usual way.
                return false
            }

            // resource is the file in Glide's disk cache; it is copied into a new MediaStore entry
            // and left in place.
            override fun onResourceReady(resource: File, requestModel: Any, target: Target<File>?, dataSource: DataSource, isFirstResource: Boolean): Boolean {
                MPLogger.debug("GlideDownUtil", "isFirstResource : $isFirstResource ${resource?.absolutePath} ${Uri.fromFile(resource)}")
                if (resource == null) {
                    val key: String = model?.accessUrl?.key ?: ""
                    val count = downloadFailCounts[key] ?: 0
                    MPLogger.debug("GlideDownUtil", "download fail time : $count")
                    if (count < 3) {
                        downloadFailCounts.put(key, count + 1)
                        instance.downloadPhotoCall(context, model, callback)
                    } else {
                        callback?.onDownloadFailed(key)
                    }
                    return false
                }

                // The name is the current time in milliseconds plus .mp4 for videos or .jpg
                // otherwise; the branches below choose the image or video collection by checking
                // for jpg.
                var fileName = System.currentTimeMillis().toString()
                fileName += if (model?.isVideo == true) {
                    ".mp4"
                } else {
                    ".jpg"
                }
                var saveUri: Uri? = null
                val contentResolver = context.contentResolver
                var exception: Exception? = null
                val contentValue = ContentValues()
                // saveUri0 is set only after an insert returns, so it stays null when insert
                // throws or returns null, and it alone decides success below.
                var saveUri0 = saveUri
                try{
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {

                        contentValue.put(MediaStore.MediaColumns.DISPLAY_NAME, fileName)
                        contentValue.put(MediaStore.MediaColumns.TITLE, fileName)
                        // DATE_ADDED is stored in seconds, hence the division by 1000.
                        contentValue.put(
                            MediaStore.MediaColumns.DATE_ADDED,
                            System.currentTimeMillis() / 1000
                        )
                        if (fileName.contains("jpg")) {
                            contentValue.put(MediaStore.MediaColumns.MIME_TYPE, "image/*")
                            saveUri = contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValue)
                        } else {
                            contentValue.put(MediaStore.MediaColumns.MIME_TYPE, "video/*")
                            saveUri = contentResolver.insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, contentValue)
                        }
                        saveUri0 = saveUri
                    } else {
                        contentValue.apply {
                            put(MediaStore.MediaColumns.DATE_ADDED, System.currentTimeMillis() / 1000)
                            // datetaken is given in milliseconds, unlike DATE_ADDED.
                            put("datetaken", System.currentTimeMillis())
                            // IS_PENDING hides the new entry from other apps until it is cleared
                            // after the copy.
                            put(MediaStore.MediaColumns.IS_PENDING, true)
                        }
                        if (fileName.contains("jpg")) {
                            contentValue.apply {
                                put(MediaStore.MediaColumns.DISPLAY_NAME, fileName)
                                // On Q and later, images are placed in a share folder under
                                // Pictures and videos in a share folder under Movies.
                                put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_PICTURES + "/" + "share")
                                put(MediaStore.MediaColumns.MIME_TYPE, "image/*")
                            }
                            saveUri = contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValue)

                        } else {
                            contentValue.apply {
                                put(MediaStore.MediaColumns.DISPLAY_NAME, fileName)
                                put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_MOVIES + "/" + "share")
                                put(MediaStore.MediaColumns.MIME_TYPE, "video/*")
                            }

                            saveUri = contentResolver.insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, contentValue)
                        }
                        saveUri0 = saveUri
                    }
                }catch (e:Exception){
                    // An insert error is kept for tracking; saveUri0 stays null, so the result is
                    // a failure.
                    exception =e
                }

                if(saveUri0 !=null){
                    // A copy error is kept for tracking, the partial entry is removed and the
                    // outcome becomes a failure.
                    val copyError = runCatching {
                        // The entry is opened for writing, and the use blocks close the descriptor
                        // and both streams even when the copy throws.
                        contentResolver.openFileDescriptor(saveUri0, "w")?.use { descriptor ->
                            FileOutputStream(
                                descriptor.fileDescriptor
                            ).use { fos ->
                                FileInputStream(resource).use { fis ->
                                    val buf = ByteArray(1024 * 8)
                                    var len: Int
                                    // The copy runs in 8 KiB chunks; read returns -1 at end of
                                    // file, which ends the loop.
                                    while (fis.read(buf).also { len = it } > 0) {
                                        fos.write(buf, 0, len)
                                    }
                                }
                            }
                        }
                    }.exceptionOrNull()
                    if (copyError != null) {
                        // A Throwable that is not an Exception is wrapped, so the tracker always
                        // gets an Exception.
                        exception = copyError as? Exception ?: Exception(copyError)
                        // Delete errors are ignored so they do not replace the copy error that is
                        // being tracked.
                        runCatching { contentResolver.delete(saveUri0, null, null) }
                        saveUri0 = null
                    }

                    // Only the Q-and-later branch set IS_PENDING, so only it clears it; an error
                    // here is recorded for tracking but does not change the outcome.
                    if (saveUri0 != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        try{
                            contentValue.clear()
                            contentValue.put(MediaStore.MediaColumns.IS_PENDING, 0)
                            contentResolver.update(saveUri0, contentValue, null, null)
                        }catch (e:Exception){
                            exception =e
                        }

                    }
                }

                // At most one error reaches this point, because an insert or copy failure leaves
                // saveUri0 null, which skips the steps after it.
                exception?.let {
                    TrackerP.trackCustomPairs("DownLoadFileError","error" to "${it.localizedMessage}")
                }
                val key: String = model?.accessUrl?.key ?: ""
                // Success means an entry was inserted and the copy did not fail.
                if (saveUri0 != null) {
                    callback?.onDownloadSucceeded(key, saveUri0!!)
                } else {
                    callback?.onDownloadFailed(key)
                }

                return false
            }
        })
        // preload at the original size
        doadBuilder.preload(Int.MIN_VALUE, Int.MIN_VALUE)
    }

    companion object {
        /**
         * Retries call downloadPhotoCall through this shared instance.
         */
        val instance: GlideDownloadUtil = GlideDownloadUtil()
        /**
         * The map is keyed by accessUrl.key and shared by every instance; entries are only
         * written, and download resets them to 0.
         */
        private val downloadFailCounts = HashMap<String, Int>()

    }
}
