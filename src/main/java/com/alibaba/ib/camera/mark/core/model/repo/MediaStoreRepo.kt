/*
 * Saves edited bitmaps into the shared MediaStore image collection under a per-user folder,
 * records each one in a local ORMLite table, and reads back a user's images and videos. saveImage
 * inserts a row, streams the bytes through a caller-supplied writer, and on Android 10+ then
 * clears the pending flag. The make*EditUploadMediaBean methods build on it: they store a bean
 * that points at the new content URI and start the upload provider. The image queries share
 * buildUserSelection, and the video query builds a similar selection of its own. Those selections
 * match rows by relative path on Android 10+ and by title or description before that, so the
 * fields saveImage writes must stay in step with them.
 */
package com.alibaba.ib.camera.mark.core.model.repo

import android.app.Application
import android.content.ContentResolver
import android.content.ContentUris
import android.content.ContentValues
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.os.ParcelFileDescriptor
import android.provider.MediaStore
import com.alibaba.ib.camera.mark.IBApplication
import com.alibaba.ib.camera.mark.R
import com.alibaba.ib.camera.mark.core.model.IBAccount
import com.alibaba.ib.camera.mark.core.model.entity.MediaStoreModel
import com.alibaba.ib.camera.mark.core.model.entity.MediaUrl
import com.alibaba.ib.camera.mark.core.service.time.TimeService
import com.alibaba.ib.camera.mark.core.storage.StorageOperate
import com.alibaba.ib.camera.mark.core.storage.entity.IBMediaDbBean
import com.alibaba.ib.camera.mark.core.storage.entity.IBPublicMediaDbBean
import com.alibaba.ib.camera.mark.core.storage.utils.DBExceptionReportUtil
import com.alibaba.ib.camera.mark.core.util.IBProviderManager
import com.alibaba.ib.camera.mark.core.service.upload.IBProviderInterface
import com.alibaba.ib.camera.mark.core.util.tracker.TrackerP
import com.alibaba.j256.ormlite.dao.Dao
import com.mpaas.mas.adapter.api.MPLogger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit

/**
 * Created only through getInstance. Most methods use the content resolver captured here from the
 * application.
 */
@Suppress("DEPRECATION")
class MediaStoreRepo private constructor(
    application: Application
) {

    val contentResolver: ContentResolver = application.contentResolver

    companion object {
        @Volatile
        private var instance: MediaStoreRepo? = null

        /**
         * Double-checked locking: the volatile read skips the lock once an instance exists, and
         * the second check inside synchronized stops two racing threads from each building one.
         */
        fun getInstance(): MediaStoreRepo = instance ?: synchronized(this) {
            instance ?: MediaStoreRepo(IBApplication.instance).also { instance = it }
        }
    }


    /**
     * Returns the new item's content URI, or null if the insert, the write or the publish step
     * fails. Every failure after the insert deletes the row, so no half-written entry is left
     * behind. On Android 10+, userId "u1" gives the relative path "Pictures/u1/<app name>/".
     */
    fun saveImage(userId: String, imageName: String, writeFile: (ParcelFileDescriptor) -> Unit): Uri? {
        // Android 10+ addresses the primary external volume explicitly; older versions use the
        // legacy external images URI.
        val collection = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            MediaStore.Images.Media.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY)
        } else {
            MediaStore.Images.Media.EXTERNAL_CONTENT_URI
        }

        // Publish a new image.
        val imageDetails = ContentValues().apply {
            put(MediaStore.Images.Media.DISPLAY_NAME, imageName)
            // Mark the image as pending until it has been written.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                put(
                    MediaStore.Images.Media.RELATIVE_PATH,
                    "${Environment.DIRECTORY_PICTURES}/$userId/${IBApplication.instance.getString(R.string.app_name)}/"
                )
                // While IS_PENDING is 1, other apps cannot see the item; it is reset to 0 only
                // after writeFile has finished.
                put(MediaStore.Images.Media.IS_PENDING, 1)
            } else {
                put(MediaStore.Images.Media.DISPLAY_NAME, imageName)
                // Before Android 10 there is no RELATIVE_PATH, so the user id goes into TITLE and
                // DESCRIPTION, which the pre-Q selections in buildUserSelection and queryVideos2
                // match on.
                put(MediaStore.Images.Media.TITLE, userId)
                put(MediaStore.Images.Media.DESCRIPTION, userId)
            }
        }

        MPLogger.debug(
            "===MediaStoreRepo",
            "insert($userId): uri $collection $imageDetails images"
        )
        val uri: Uri?
        try {
            // insert can return null or throw; either way nothing was created, so the method
            // returns null without a delete.
            uri = contentResolver.insert(collection, imageDetails)
            if (uri == null) {
                return null
            }
        } catch (e: Exception) {
            DBExceptionReportUtil.reportException(e)
            return null
        }

        try {
            // use closes the descriptor once the writer returns, so the bytes are complete before
            // the row is published below.
            contentResolver.openFileDescriptor(uri, "w", null)?.use { pfd ->
                writeFile(pfd)
            }
        } catch (e: Exception) {
            DBExceptionReportUtil.reportException(e)
            // runCatching keeps a failed delete from replacing the original failure; the method
            // still returns null.
            runCatching { contentResolver.delete(uri, null, null) }
            return null
        }

        try {
            MPLogger.debug(
                "===MediaStoreRepo",
                "insert($userId): uri $uri images"
            )
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                // The values are cleared so the update touches only IS_PENDING and does not resend
                // the name and path.
                imageDetails.clear()
                imageDetails.put(MediaStore.Images.Media.IS_PENDING, 0)
                contentResolver.update(uri, imageDetails, null, null)
            }
        } catch (e: Exception) {
            DBExceptionReportUtil.reportException(e)
            runCatching { contentResolver.delete(uri, null, null) }
            return null
        }

        return uri
    }

    /**
     * Returns a where-clause and its arguments for matching one user's images. On Android 10+ it
     * ORs three relative paths: a fixed folder name given as a literal, the user's root folder
     * under Pictures, and the app-name folder that saveImage writes to. Before that it matches
     * TITLE or DESCRIPTION against the user id, as saveImage stores it.
     */
    fun buildUserSelection(userId: String): Pair<String, Array<String>> {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // RELATIVE_PATH is available in Android 10 (Q) and above
            "${MediaStore.Images.Media.RELATIVE_PATH} = ? or ${MediaStore.Images.Media.RELATIVE_PATH} = ? or ${MediaStore.Images.Media.RELATIVE_PATH} = ?" to arrayOf(
                "${Environment.DIRECTORY_PICTURES}/$userId/\u667a\u4e1a\u76f8\u673a/",
                "${Environment.DIRECTORY_PICTURES}/$userId/",
                "${Environment.DIRECTORY_PICTURES}/$userId/${
                    IBApplication.instance.getString(R.string.app_name)
                }/"
            )
        } else {
            // Before Android 10, use TITLE and DESCRIPTION
            "${MediaStore.Images.Media.TITLE} = ? or ${MediaStore.Images.Media.DESCRIPTION} = ?" to arrayOf(
                userId,
                userId
            )
        }
    }

    /**
     * Returns the stream's available() count, which InputStream defines as an estimate and not
     * necessarily the full size. Returns 0 if the resolver gives no stream. A null uri throws at
     * the !! before anything is opened.
     */
    @Throws(IOException::class)
    fun getAvailableBytes(uri: Uri?): Int {
        val inputStream = IBApplication.instance.contentResolver.openInputStream(uri!!)
        var availableBytes = 0
        availableBytes = inputStream?.available() ?: 0
        try {
            // A failure while closing is only logged, so the count already read is still returned.
            inputStream?.close()
        } catch (e: Exception) {
            MPLogger.debug("===MediaStoreRepo", e.localizedMessage)
        }
        return availableBytes
    }


    /**
     * Saves the bitmap as a new JPEG named with the pattern yyyy-MM-dd-HH-mm-ss-SSS plus ".jpg".
     * It then reuses oldBean, mutated in place, as the database record for that file. Returns null
     * only when the image could not be saved. Once the image exists, its URI is returned even if
     * the database insert fails.
     */
    fun makeEditUploadMediaBean(saveBitmap: Bitmap, oldBean: IBMediaDbBean): Uri? {
        val createTime = TimeService.instance.currentTime()
        val stampTime =
            SimpleDateFormat("yyyy-MM-dd-HH-mm-ss-SSS", Locale.getDefault()).format(createTime)
        val imgFileName = "$stampTime.jpg"
        // Falls back to an empty id when there is no logged-in member.
        val userId = IBAccount.getInstance().user?.member?.getMemberId() ?: ""
        val uri = saveImage(userId, imgFileName, JpegWriter(saveBitmap)) ?: return null
        MPLogger.debug("===MediaStoreRepo", "insert($userId): uri $uri images")
        try {
            // id is reset to 0 and every field tied to the file is overwritten, so the stored row
            // describes the new image rather than the edited one. uploadStatus 0 marks it as not
            // yet uploaded.
            oldBean.id = 0
            // parseId reads the numeric id at the end of the content URI, e.g. ".../media/42"
            // gives 42.
            oldBean.mediaId = ContentUris.parseId(uri)
            oldBean.contentUri = uri.toString()
            oldBean.fileName = imgFileName
            oldBean.createTime = createTime
            oldBean.uploadStatus = 0
            val database = StorageOperate.getDatabaseHelper()
            // The helper is closed in finally whether or not the insert succeeds. A failed insert
            // yields null, which skips the tracking and upload steps below.
            val result = try {
                database.getDao<Dao<IBMediaDbBean, *>, IBMediaDbBean>(IBMediaDbBean::class.java)
                    .createIfNotExists(oldBean)
            } catch (e: java.lang.Exception) {
                DBExceptionReportUtil.reportException(e)
                null
            } finally {
                database.close()
            }

            MPLogger.debug("===MediaStoreRepo", "insert album database result : $result")
            // Runs only when a row was returned. The event reports type "1" for mediaType 0 and
            // "2" otherwise, and then the uploader is started for the new row.
            result?.let {
                TrackerP.trackCustomPairs(
                    "resource_saved",
                    Pair("identifier", uri.toString()),
                    Pair("type",if(oldBean.mediaType == 0) "1" else "2")
                )
                startUploadImageProvider()
            }
        } catch (throwable: Throwable) {
            MPLogger.error("===MediaStoreRepo", throwable.localizedMessage, null)
        }
        return uri
    }

    /**
     * Follows the same flow as makeEditUploadMediaBean but writes to the IBPublicMediaDbBean
     * table. It too returns the URI even when that insert fails.
     */
    fun makePublicEditUploadMediaBean(saveBitmap: Bitmap, oldBean: IBPublicMediaDbBean): Uri? {
        val createTime = TimeService.instance.currentTime()
        val stampTime =
            SimpleDateFormat("yyyy-MM-dd-HH-mm-ss-SSS", Locale.getDefault()).format(createTime)
        val imgFileName = "$stampTime.jpg"
        val userId = IBAccount.getInstance().user?.member?.getMemberId() ?: ""
        val uri = saveImage(userId, imgFileName, JpegWriter(saveBitmap)) ?: return null
        MPLogger.debug("===MediaStoreRepo", "insert($userId): uri $uri images")
        try {
            oldBean.contentUri = uri.toString()
            oldBean.createTime = createTime
            oldBean.id = 0
            oldBean.mediaId = ContentUris.parseId(uri)
            oldBean.fileName = imgFileName
            oldBean.uploadStatus = 0
            val database = StorageOperate.getDatabaseHelper()
            val result = try {
                database.getDao<Dao<IBPublicMediaDbBean, *>, IBPublicMediaDbBean>(IBPublicMediaDbBean::class.java)
                    .createIfNotExists(oldBean)
            } catch (e: java.lang.Exception) {
                DBExceptionReportUtil.reportException(e)
                null
            } finally {
                database.close()
            }
            MPLogger.debug("===MediaStoreRepo", "insert album database result : $result")
            result?.let {
                TrackerP.trackCustomPairs(
                    "resource_saved",
                    Pair("identifier", uri.toString()),
                    Pair("type",if(oldBean.mediaType == 0) "1" else "2")
                )
                startUploadImageProvider()
            }
        } catch (throwable: Throwable) {
            MPLogger.error("===MediaStoreRepo", throwable.localizedMessage, null)
        }
        return uri
    }

    /**
     * Lists the user's images newest first, converting each cursor row into a MediaStoreModel
     * whose content URI is the collection URI plus the row id. If the query throws, the error is
     * reported and whatever rows were already added are returned. A null cursor yields an empty
     * list.
     */
    fun queryImages2(userId: String): List<MediaStoreModel> {
        val images = mutableListOf<MediaStoreModel>()

        val collection = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            MediaStore.Images.Media.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY)
        } else {
            MediaStore.Images.Media.EXTERNAL_CONTENT_URI
        }

        val projection = arrayOf(
            MediaStore.Images.Media._ID,
            MediaStore.Images.Media.DISPLAY_NAME,
            MediaStore.Images.Media.DATE_ADDED,
            MediaStore.Images.Media.TITLE
        )

        // The same selection as queryImageNumber and queryLatestImage, so all three count and list
        // the same set of rows.
        val (userSelection, userSelectionArgs) = buildUserSelection(userId)

        val sortOrder = "${MediaStore.Images.Media.DATE_ADDED} DESC"

        try {
            contentResolver.query(
                collection,
                projection,
                userSelection,
                userSelectionArgs,
                sortOrder
            )?.use { cursor ->
                val idColumn = cursor.getColumnIndexOrThrow(MediaStore.Images.Media._ID)
                val dateAddedColumn =
                    cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATE_ADDED)
                val displayNameColumn =
                    cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DISPLAY_NAME)
                val titleColumn = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.TITLE)
                while (cursor.moveToNext()) {
                    val id = cursor.getLong(idColumn)
                    val dateSeconds = cursor.getLong(dateAddedColumn)
                    // DATE_ADDED is stored in seconds while Date expects milliseconds, e.g. 90 s
                    // becomes 90,000 ms.
                    val dateMillis = TimeUnit.SECONDS.toMillis(dateSeconds)
                    val dateAdded = Date(dateMillis)
                    val displayName = cursor.getString(displayNameColumn)
                    // The collection URI with the row id appended, e.g. id 42 gives
                    // ".../media/42".
                    val contentUri = ContentUris.withAppendedId(collection, id)
                    val title = cursor.getString(titleColumn)
                    val bean = MediaStoreModel(id.toString(), displayName, dateAdded, contentUri)
                    images.add(bean)
                }
            }
        } catch (e: Exception) {
            DBExceptionReportUtil.reportException(e)
        }
        MPLogger.debug("===MediaStoreRepo", "queryImages($userId): Found ${images.size} images")
        return images
    }

    /**
     * Lists the user's videos newest first, tagging each entry with VIDEO_TYPE. Errors are handled
     * as in queryImages2: they are reported and the partial list is returned.
     */
    fun queryVideos2(userId: String): List<MediaStoreModel> {
        val videos = mutableListOf<MediaStoreModel>()
        val collection = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            MediaStore.Video.Media.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY)
        } else {
            MediaStore.Video.Media.EXTERNAL_CONTENT_URI
        }
        val projection = arrayOf(
            MediaStore.Video.Media._ID,
            MediaStore.Video.Media.DISPLAY_NAME,
            MediaStore.Video.Media.DATE_ADDED,
            MediaStore.Video.Media.TITLE,
        )

        // On Android 10+ two of the three paths sit under Movies and one under Pictures. The pre-Q
        // branch matches TITLE or DESCRIPTION against the user id, like buildUserSelection.
        val (userSelection, userSelectionArgs) = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // RELATIVE_PATH is available in Android 10 (Q) and above
            "${MediaStore.Video.Media.RELATIVE_PATH} = ? or ${MediaStore.Video.Media.RELATIVE_PATH} = ? or ${MediaStore.Video.Media.RELATIVE_PATH} = ?" to arrayOf(
                "${Environment.DIRECTORY_MOVIES}/$userId/\u667a\u4e1a\u76f8\u673a/",
                "${Environment.DIRECTORY_PICTURES}/$userId/",
                "${Environment.DIRECTORY_MOVIES}/$userId/${
                    IBApplication.instance.getString(R.string.app_name)
                }/"
            )
        } else {
            // Before Android 10, use TITLE and DESCRIPTION
            "${MediaStore.Video.Media.TITLE} = ? or ${MediaStore.Video.Media.DESCRIPTION} = ?" to arrayOf(
                userId,
                userId
            )
        }
        val sortOrder = "${MediaStore.Video.Media.DATE_ADDED} DESC"


        try {
            contentResolver.query(
                collection,
                projection,
                userSelection,
                userSelectionArgs,
                sortOrder
            )?.use { cursor ->
                val idColumn = cursor.getColumnIndexOrThrow(MediaStore.Images.Media._ID)
                val dateAddedColumn =
                    cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATE_ADDED)
                val displayNameColumn =
                    cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DISPLAY_NAME)
                val titleColumn = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.TITLE)
                while (cursor.moveToNext()) {
                    val id = cursor.getLong(idColumn)
                    val displayName = cursor.getString(displayNameColumn)
                    val dateSeconds = cursor.getLong(dateAddedColumn)
                    val dateMillis = TimeUnit.SECONDS.toMillis(dateSeconds)
                    val dateAdded = Date(dateMillis)
                    val contentUri = ContentUris.withAppendedId(collection, id)
                    val model = MediaStoreModel(
                        id.toString(),
                        displayName,
                        dateAdded,
                        contentUri,
                        MediaStoreModel.VIDEO_TYPE
                    )
                    // The content URI is used for both parts of the access URL, so callers load
                    // the video straight from MediaStore.
                    model.accessUrl = MediaUrl(contentUri.toString(), contentUri.toString())
                    videos.add(model)
                }
            }
        } catch (e: Exception) {
            DBExceptionReportUtil.reportException(e)
        }

        MPLogger.debug("===MediaStoreRepo", "queryVideos($userId): Found ${videos.size} videos")
        return videos
    }

    /**
     * Looks up the provider registered as "UploadImageProvider" and calls its "start" method.
     * Nothing happens if the provider map is null or has no such key.
     */
    fun startUploadImageProvider() {
        val map = IBProviderManager.providers
        val providerSync: IBProviderInterface? = if (map == null) {
            MPLogger.debug("IBUtil", "providerMap is null")
            null
        } else {
            map["UploadImageProvider"]
        }
        providerSync?.callMethod("start", null)
    }


    /**
     * Runs the query on the IO dispatcher and returns the cursor's row count, or 0 if the query
     * returns no cursor. Unlike queryImages2 it does not catch exceptions, so query failures reach
     * the caller.
     */
    suspend fun queryImageNumber(userId: String): Int = withContext(Dispatchers.IO) {
        var result = 0
        val collection = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            MediaStore.Images.Media.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY)
        } else {
            MediaStore.Images.Media.EXTERNAL_CONTENT_URI
        }

        val projection = arrayOf(
            MediaStore.Images.Media._ID,
            MediaStore.Images.Media.DISPLAY_NAME,
            MediaStore.Images.Media.DATE_ADDED
        )

        val (userSelection, userSelectionArgs) = buildUserSelection(userId)

        val sortOrder = "${MediaStore.Images.Media.DATE_ADDED} DESC"

        contentResolver.query(
            collection,
            projection,
            userSelection,
            userSelectionArgs,
            sortOrder
        )?.use { cursor ->
            result = cursor.count
        }
        result
    }

    /**
     * Returns the most recently added image for the user, or null if none matches. Query
     * exceptions propagate to the caller.
     */
    suspend fun queryLatestImage(userId: String): MediaStoreModel? = withContext(Dispatchers.IO) {
        var result: MediaStoreModel? = null
        val collection = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            MediaStore.Images.Media.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY)
        } else {
            MediaStore.Images.Media.EXTERNAL_CONTENT_URI
        }

        val projection = arrayOf(
            MediaStore.Images.Media._ID,
            MediaStore.Images.Media.DISPLAY_NAME,
            MediaStore.Images.Media.DATE_ADDED
        )

        val (userSelection, userSelectionArgs) = buildUserSelection(userId)

        val sortOrder = "${MediaStore.Images.Media.DATE_ADDED} DESC"

        // Asks the provider for a single row through a "limit" parameter. Because of the
        // descending sort, only the first row is read in either case.
        val limitUri = collection.buildUpon().appendQueryParameter("limit", "1").build()
        contentResolver.query(
            limitUri,
            projection,
            userSelection,
            userSelectionArgs,
            sortOrder
        )?.use { cursor ->
            val idColumn = cursor.getColumnIndexOrThrow(MediaStore.Images.Media._ID)
            val displayNameColumn =
                cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DISPLAY_NAME)
            val dateAddedColumn = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATE_ADDED)

            // Only the first row is converted; any further rows the provider returns are ignored.
            if (cursor.moveToNext()) {
                val id = cursor.getLong(idColumn)
                val displayName = cursor.getString(displayNameColumn)
                val dateSeconds = cursor.getLong(dateAddedColumn)
                val dateMillis = TimeUnit.SECONDS.toMillis(dateSeconds)
                val dateAdded = Date(dateMillis)
                val contentUri = ContentUris.withAppendedId(collection, id)
                result = MediaStoreModel(id.toString(), displayName, dateAdded, contentUri).apply {
                    accessUrl = MediaUrl(contentUri.toString(), contentUri.toString())
                }
            }
            if (!cursor.isClosed) {
                cursor.close()
            }
        }
        result
    }
}
