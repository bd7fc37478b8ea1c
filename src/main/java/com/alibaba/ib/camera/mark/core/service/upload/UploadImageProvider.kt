/*
 * Drains the local queue of pending media uploads one row at a time. A caller invokes
 * callMethod("start"), which, once a member is logged in, sets an atomic flag to running and calls
 * loop(). Each loop() pass runs on the IO dispatcher, reads the newest row with uploadStatus 0
 * from the table that matches the account's client type, builds a request model from it and hands
 * it to an upload task together with a callback. Both callback outcomes call loop() again, so the
 * flag stays running until a pass finds nothing to send or a check fails, which resets it to
 * stopped.
 */
package com.alibaba.ib.camera.mark.core.service.upload

import android.os.Build
import android.text.TextUtils
import androidx.core.net.toUri
import com.alibaba.ib.camera.mark.IBApplication
import com.alibaba.ib.camera.mark.core.model.CLIENTTYPE
import com.alibaba.ib.camera.mark.core.model.IBAccount
import com.alibaba.ib.camera.mark.core.model.entity.MediaStoreModel
import com.alibaba.ib.camera.mark.core.network.entity.BeaconPositionModel
import com.alibaba.ib.camera.mark.core.network.entity.ExifModel
import com.alibaba.ib.camera.mark.core.network.entity.FileModel
import com.alibaba.ib.camera.mark.core.network.entity.MediaModel
import com.alibaba.ib.camera.mark.core.network.entity.PublicMediaParam
import com.alibaba.ib.camera.mark.core.storage.StorageOperate
import com.alibaba.ib.camera.mark.core.storage.entity.IBMediaDbBean
import com.alibaba.ib.camera.mark.core.storage.entity.IBPublicMediaDbBean
import com.alibaba.ib.camera.mark.core.storage.utils.DBExceptionReportUtil
import com.alibaba.ib.camera.mark.core.util.IBProviderManager
import com.alibaba.ib.camera.mark.core.util.media.MediaFile
import com.alibaba.j256.ormlite.dao.Dao
import com.mpaas.mas.adapter.api.MPLogger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.util.concurrent.atomic.AtomicInteger

class UploadImageProvider : IBProviderInterface {
    /**
     * Only the Int values of these two states are stored in the atomic flag and compared.
     */
    enum class UploadStatus(val value: Int) {
        RUNNING(1),
        STOP(0)
    }

    /**
     * Keeps start() from beginning a second chain of passes: start() proceeds only while this
     * holds STOP (0), and each early exit in loop() sets it back to STOP.
     */
    private var uploadStatus = AtomicInteger(UploadStatus.STOP.value)

    /**
     * Starts a chain only when the flag reads STOP and the account has a non-empty member id;
     * otherwise nothing changes and the flag keeps its value.
     */
    private fun start() {
        if (uploadStatus.get() == UploadStatus.STOP.value) {
            val account = IBAccount.getInstance()
            // A null user, member or id anywhere in the chain yields false through the elvis
            // default, which counts as logged out.
            val hasLogin = account.user?.member?.getMemberId()?.isNotEmpty() ?: false

            if (hasLogin) {
                // Set before loop() so that a second start() arriving while the chain runs sees
                // RUNNING and does nothing.
                uploadStatus.set(UploadStatus.RUNNING.value)
                loop()
            }
        }

    }


    /**
     * One pass takes the newest row with uploadStatus 0 (for HERMA, also with a non-empty groupId)
     * and uploads it. Each callback calls loop()
     * again, so passes chain until no such row is left.
     */
    private fun loop() {
        // Each pass launches in a fresh scope on Dispatchers.IO, so database queries and the
        // upload call run off the caller's thread and start() returns at once.
        CoroutineScope(Dispatchers.IO).launch {
            val account = IBAccount.getInstance()
            val user = account.user
            val clientType = user?.member?.getClientType()
            // The client type read here picks the table: HERMA accounts read IBPublicMediaDbBean
            // rows and build a PublicMediaParam; every other type, including a null user, reads
            // IBMediaDbBean rows and builds a MediaModel.
            val item = if (clientType == CLIENTTYPE.HERMA) {
                val databaseHelper = StorageOperate.getDatabaseHelper()
                var data: IBPublicMediaDbBean?
                try {
                    val mediaDao: Dao<IBPublicMediaDbBean, Int> =
                        databaseHelper.getDao(IBPublicMediaDbBean::class.java)
                    val builder = mediaDao.queryBuilder()
                    // Descending createTime combined with queryForFirst picks the newest pending
                    // row, so newer captures are sent before older ones.
                    builder.orderBy("createTime", false)
                    // Pending means uploadStatus 0; HERMA rows also need a groupId that is neither
                    // null nor empty, so rows without a group stay in the table and are never
                    // picked by this query.
                    val where = builder.where()
                    where.eq("uploadStatus", 0).and().isNotNull("groupId").and().ne("groupId", "")
                    data = builder.queryForFirst() as IBPublicMediaDbBean?
                } catch (e: Exception) {
                    // A failed query is reported and treated like an empty table, which makes item
                    // null and ends the chain below.
                    DBExceptionReportUtil.reportException(e)
                    data = null
                } finally {
                    // The helper is closed after every query, whether it succeeded or threw; each
                    // later database step opens its own helper.
                    databaseHelper.close()
                }
                if (data != null) {
                    val param = PublicMediaParam()
                    param.apply {
                        bizType = data!!.bizType ?: ""
                        contentUri = data!!.contentUri ?: ""
                        // Brand and model come from the running device, not from the stored row.
                        deviceBrand = Build.BRAND
                        deviceModel = Build.MODEL
                        deviceType = "Android"
                        fileName = data!!.fileName ?: ""
                        // A null fileSize becomes 0; a stored size is widened to Long.
                        fileSize = data!!.fileSize?.toLong() ?: 0L
                        // mediaType 0 maps to "picture"; any other value maps to "video".
                        fileType = if (data!!.mediaType == 0) {
                            "picture"
                        } else {
                            "video"
                        }
                        fileUrl = data!!.accessUrl ?: ""
                        gmtShoot = data!!.createTime
                        gpsAltitude = data!!.gpsAltitude ?: ""
                        gpsLongtitude = data!!.gpsLongtitude ?: ""
                        gpsLatitude = data!!.gpsLatitude ?: ""
                        groupId = data!!.groupId ?: ""
                        // Missing dimensions are sent as -1 rather than 0.
                        height = data!!.height ?: -1
                        width = data!!.width ?: -1
                        sourceType = data!!.sourceType ?: ""
                        weather = data!!.weather ?: ""
                        videoDuration = data!!.videoDuration
                        userId = data!!.userId ?: ""
                        orientation = data!!.orientation
                        watermark = data!!.watermark ?: ""
                        location = data!!.location ?: ""
                        mediaId = data!!.mediaId
                    }
                    param
                } else {
                    null
                }
            } else {
                val databaseHelper = StorageOperate.getDatabaseHelper()
                var data: IBMediaDbBean?
                try {
                    val mediaDao: Dao<IBMediaDbBean, Int> = databaseHelper.getDao(IBMediaDbBean::class.java)
                    val builder = mediaDao.queryBuilder()
                    builder.orderBy("createTime", false)
                    // Non-HERMA rows only need uploadStatus 0; there is no groupId filter on this
                    // table.
                    val where = builder.where()
                    where.eq("uploadStatus", 0)
                    data = builder.queryForFirst() as IBMediaDbBean?
                } catch (e: Exception) {
                    DBExceptionReportUtil.reportException(e)
                    data = null
                } finally {
                    databaseHelper.close()
                }
                if (data != null) {
                    val fileModel = FileModel()
                    val exifModel = ExifModel()
                    fileModel.apply {
                        this.accessUrl = data!!.accessUrl
                        this.fileName = data!!.fileName ?: ""
                        this.fileSize = data!!.fileSize?.toLong() ?: 0L
                        this.fileType = if (data!!.mediaType == 0) {
                            "picture"
                        } else {
                            "video"
                        }
                    }
                    exifModel.apply {
                        this.customDesc = data!!.ext ?: ""
                        this.imageHeight = data!!.imageHeight
                        this.imageWidth = data!!.imageWidth
                        this.azimuth = data!!.azimuth ?: ""
                        this.dateTime = data!!.createTime
                        this.gpsAltitude = data!!.gpsAltitude ?: ""
                        this.gpsLatitude = data!!.gpsLatitude ?: ""
                        this.gpsLongitude = data!!.gpsLongitude ?: ""
                        this.location = data!!.location ?: ""
                        this.model = Build.MODEL
                        this.make = Build.BRAND
                        this.weather = data!!.weather ?: ""
                    }

                    val mediaModel = MediaModel().apply {
                        // A beacon position is attached only when beaconId is non-empty; otherwise
                        // position is left as MediaModel sets it.
                        if (!TextUtils.isEmpty(data!!.beaconId)) {
                            position = BeaconPositionModel().apply {
                                this.id = data!!.beaconId
                                this.name = data!!.beaconName
                                this.fileId = data!!.beaconFileId
                            }

                        }
                        this.exifInfo = exifModel
                        this.attachment = fileModel
                        this.userId = data!!.uId.toString()
                        this.mediaId = data!!.mediaId
                        this.contentUri = data!!.contentUri.toString()
                        this.photoTime = data!!.createTime
                        this.projectName = data!!.projectName ?: ""
                        // A null projectId is sent as -1.
                        this.projectId = data!!.projectId ?: -1
                        // The row's ext column fills both content here and customDesc in the EXIF
                        // model above.
                        this.content = data!!.ext ?: ""
                    }
                    mediaModel
                } else {
                    null
                }
            }

            // No pending row, or a failed query, ends the chain: the flag goes back to STOP so the
            // next start() can begin a new one.
            if (item == null) {

                uploadStatus.set(UploadStatus.STOP.value)
                return@launch
            }
            // The account is read again after the query; if the client type changed meanwhile, the
            // item built for the old type fails the type check of the new branch and the pass
            // stops instead of uploading it.
            val latestAccount = IBAccount.getInstance()

            val latestClientType = latestAccount.user?.member?.getClientType()

            if (latestClientType == CLIENTTYPE.HERMA) {
                if (item !is PublicMediaParam) {

                    uploadStatus.set(UploadStatus.STOP.value)

                    return@launch
                }
                //校验groupId
                if (item.groupId.isNullOrEmpty()) {

                    uploadStatus.set(UploadStatus.STOP.value)
                    return@launch
                }
                // PublicUploadTask sends HERMA items; the callback below decides what happens to
                // the stored row after the attempt.
                val uploadTask = PublicUploadTask()

                val callBack = object : UploadCallBack {
                    override fun <T : Any> onSuccess(item2: T) {
                        try {
                            // A return here still runs the finally block, so loop() is called even
                            // when the item has an unexpected type.
                            if (item2 !is PublicMediaParam) {
                                return
                            }
                            val type = if (item2.fileType == "picture") {
                                MediaStoreModel.PHOTO_TYPE
                            } else {
                                MediaStoreModel.VIDEO_TYPE
                            }

                            // The media kind is combined with UPLOAD_COMPLETED by bitwise or, and
                            // the result is passed to the listener together with progress 0f.
                            val flag = type or MediaStoreModel.UPLOAD_COMPLETED

                            // The listener is looked up by name in the shared provider map; when
                            // the map or the entry is missing, no notification is sent but the row
                            // is still marked below.
                            val providers = IBProviderManager.providers
                            val `object` = if (providers == null) {
                                MPLogger.debug("IBUtil", "providerMap is null")
                                null
                            } else {
                                providers["UploadImageStatusListenerProvider"]
                            }
                            if (`object` != null) {
                                `object`.callMethod(
                                    "upgrade",
                                    com.alibaba.ib.camera.mark.core.service.upload.UploadStatus(item2.mediaId,
                                        flag,
                                        0f))
                            }
                            val databaseHelper = StorageOperate.getDatabaseHelper()
                            var effected = 0
                            try {
                                val mediaDao: Dao<IBPublicMediaDbBean, Int> =
                                    databaseHelper.getDao(IBPublicMediaDbBean::class.java)
                                val builder = mediaDao.updateBuilder()
                                // Setting uploadStatus to 1 for this mediaId takes the row out of
                                // the pending query, so the next pass moves on to the next newest
                                // row; if the update throws it is only reported and the row is
                                // picked again.
                                builder.updateColumnValue("uploadStatus", 1)
                                val where = builder.where()
                                where.eq("mediaId", item2.mediaId)
                                effected = builder.update()
                            } catch (e: Exception) {
                                DBExceptionReportUtil.reportException(e)
                            } finally {
                                databaseHelper.close()
                            }

                            MPLogger.debug("===UploadImageProvider",
                                "Herma upload image success; remove wait data ${item2.contentUri} result : $effected")
                        } catch (e: Exception) {
                            MPLogger.debug("===UploadImageProvider",
                                "custom uploadFailed; msg ${e.localizedMessage}")
                        } finally {
                            // loop() runs in finally so the chain continues whether marking
                            // succeeded, threw or returned early.
                            loop()
                        }
                    }

                    override fun <T : Any> onFailure(item: T) {
                        try {
                            // A failed upload is only logged; the row keeps uploadStatus 0, so the
                            // next pass selects it again while it is still the newest pending row.
                            if (item !is PublicMediaParam) {
                                return
                            }
                            MPLogger.debug("===UploadImageProvider",
                                "Herma Paramupload image failed; bean ${item.contentUri}")
                        } catch (e: Exception) {
                            MPLogger.debug("===UploadImageProvider",
                                "Herma uploadFailed; msg ${e.localizedMessage}")
                        } finally {
                            loop()
                        }
                    }
                }

                // The pass ends after handing the item off; the next pass starts only from one of
                // the callbacks.
                uploadTask.upload(item, callBack)


            } else {
                if (item !is MediaModel) {
                    uploadStatus.set(UploadStatus.STOP.value)
                    return@launch
                }

                // The stored content URI string is parsed back to a Uri so the file on the device
                // can be located.
                val uri = item.contentUri.toUri()

                val path = (MediaFile.getPathFromUri(IBApplication.instance, uri))
                // When no file path resolves, the file is taken as gone: every row with that
                // contentUri is deleted and loop() is called directly, so a missing file is
                // dropped rather than retried.
                if (path.isNullOrBlank()) {
                    var effected = 0
                    val databaseHelper = StorageOperate.getDatabaseHelper()
                    try {
                        val mediaDao: Dao<IBMediaDbBean, Int> = databaseHelper.getDao(IBMediaDbBean::class.java)
                        val deleteBuilder = mediaDao.deleteBuilder()
                        val where = deleteBuilder.where()
                        where.eq("contentUri", item.contentUri)
                        effected = deleteBuilder.delete()
                    } catch (e: Exception) {
                        DBExceptionReportUtil.reportException(e)
                    } finally {
                        databaseHelper.close()
                    }
                    MPLogger.debug("===UploadImageProvider",
                        "file not found result : $effected")
                    loop()
                    return@launch
                }

                // CustomUploadTask sends non-HERMA items under the same callback contract as the
                // HERMA branch.
                val uploadTask = CustomUploadTask()
                val callBack = object : UploadCallBack {
                    override fun <T : Any> onSuccess(item2: T) {
                        try {
                            if (item2 !is MediaModel) {
                                return
                            }
                            // The file type is read from the attachment model, where the mapping
                            // step above stored it.
                            val type = if (item2.attachment.fileType == "picture") {
                                MediaStoreModel.PHOTO_TYPE
                            } else {
                                MediaStoreModel.VIDEO_TYPE
                            }

                            val flag = type or MediaStoreModel.UPLOAD_COMPLETED

                            val providers = IBProviderManager.providers
                            val `object` = if (providers == null) {
                                MPLogger.debug("IBUtil", "providerMap is null")
                                null
                            } else {
                                providers["UploadImageStatusListenerProvider"]
                            }

                            if (`object` != null) {
                                `object`.callMethod(
                                    "upgrade",
                                    com.alibaba.ib.camera.mark.core.service.upload.UploadStatus(item2.mediaId, flag, 0f))
                            }

                            val databaseHelper = StorageOperate.getDatabaseHelper()
                            var effected = 0
                            try {
                                val mediaDao: Dao<IBMediaDbBean, Int> =
                                    databaseHelper.getDao(IBMediaDbBean::class.java)
                                val builder = mediaDao.updateBuilder()
                                // Same marking step as the HERMA branch, applied to the
                                // IBMediaDbBean table.
                                builder.updateColumnValue("uploadStatus", 1)
                                val where = builder.where()
                                where.eq("mediaId", item2.mediaId)
                                effected = builder.update()
                            } catch (e: Exception) {
                                DBExceptionReportUtil.reportException(e)
                            } finally {
                                databaseHelper.close()
                            }

                            MPLogger.debug(
                                "===UploadImageProvider",
                                "custom remove ${item2.contentUri} result : $effected")
                        } catch (e: Exception) {
                            MPLogger.debug("===UploadImageProvider",
                                "custom uploadFailed; msg ${e.localizedMessage}")
                        } finally {

                            loop()
                        }
                    }

                    override fun <T : Any> onFailure(item: T) {
                        try {
                            // As in the HERMA branch, failure leaves the row pending and only logs
                            // before the next pass.
                            if (item !is MediaModel) {
                                return
                            }
                            MPLogger.debug("===UploadImageProvider",
                                "custom upload image failed; bean ${item.contentUri}")
                        } catch (e: Exception) {
                            MPLogger.debug("===UploadImageProvider",
                                "custom uploadFailed; msg ${e.localizedMessage}")
                        } finally {

                            loop()
                        }
                    }
                }

                uploadTask.upload(item, callBack)

            }

        }

    }

    /**
     * Both methods receive the item that was sent; the implementations in loop() check its type
     * because T is not bound to either request model.
     */
    interface UploadCallBack {
        fun <T : Any> onSuccess(item: T)

        fun <T : Any> onFailure(item: T)
    }

    /**
     * Only "start" is handled; any other method name does nothing and never invokes the callback.
     * For "start" the callback always receives startStats=success, even when start() returned
     * without launching because a chain was already running or no member was logged in.
     */
    override fun callMethod(method: String, data: Any?, callback: ((Any?) -> Unit)?) {
        when (method) {
            "start" -> {
                start()

                callback?.invoke(
                    hashMapOf("startStats" to "success")
                )
            }
        }
    }
}
