/*
 * Takes one still photo with CameraX, turns it upright (mirroring front-camera frames), shows it
 * in a PassDialog, and on confirmation draws the watermark bitmap onto it, writes it as a JPEG
 * through MediaStoreRepo and records it in the local media database. Reading preview must come
 * first: it builds the ImageCapture that useCase returns and attachFragment uses, and until then a
 * capture request is silently skipped. detachFragment supplies the watermark view handed to the
 * dialog, and releaseFragment drops it along with the dialog reference. Capture callbacks run on
 * cameraVM.executor, merging and saving run in a coroutine on Dispatchers.Default, and the
 * description task is queued back onto cameraVM.executor.
 */
package com.alibaba.ib.camera.mark.core.service.capture

import android.annotation.SuppressLint
import android.content.ContentUris
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.net.Uri
import android.util.Size
import android.view.Surface
import android.view.ViewGroup
import app.capture.watermark.SaveDescriptionTask
import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageCapture
import androidx.camera.core.ImageCaptureException
import androidx.camera.core.ImageProxy
import androidx.camera.core.Preview
import androidx.camera.core.UseCase
import androidx.camera.core.internal.utils.ImageUtil.jpegImageToJpegByteArray
import androidx.fragment.app.Fragment
import com.alibaba.fastjson.JSON
import com.alibaba.ib.camera.mark.IBApplication
import com.alibaba.ib.camera.mark.R
import com.alibaba.ib.camera.mark.biz.camera.ui.dialog.PassDialog
import com.alibaba.ib.camera.mark.biz.camera.viewmodel.CameraBottomViewModel
import com.alibaba.ib.camera.mark.biz.camera.viewmodel.CameraTopViewModel
import com.alibaba.ib.camera.mark.biz.camera.viewmodel.CameraViewModel
import com.alibaba.ib.camera.mark.biz.camera.viewmodel.WatermarkViewModel
import com.alibaba.ib.camera.mark.core.model.IBAccount
import com.alibaba.ib.camera.mark.core.model.repo.MediaStoreRepo
import com.alibaba.ib.camera.mark.core.model.repo.JpegWriter
import com.alibaba.ib.camera.mark.core.model.repo.localdata.FlashMode
import com.alibaba.ib.camera.mark.core.service.time.TimeService
import com.alibaba.ib.camera.mark.core.storage.StorageOperate
import com.alibaba.ib.camera.mark.core.storage.entity.IBMediaDbBean
import com.alibaba.ib.camera.mark.core.storage.entity.IBPublicMediaDbBean
import com.alibaba.ib.camera.mark.core.storage.utils.DBExceptionReportUtil
import com.alibaba.ib.camera.mark.core.util.toast.ShowToast
import com.alibaba.ib.camera.mark.core.util.tracker.TrackerP
import com.mpaas.mas.adapter.api.MPLogger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * Photo capture path: preview builds the ImageCapture use case, attachFragment() takes one picture,
 * a PassDialog shows the result, and the confirmed image is merged with the watermark and saved.
 * RestrictedApi is suppressed because jpegImageToJpegByteArray is a restricted CameraX utility.
 */
@SuppressLint("RestrictedApi")
class PhotoManager constructor(
        private val cameraVM: CameraViewModel,
        private val cameraTopVM: CameraTopViewModel,
        private val cameraBottomVM: CameraBottomViewModel,
        private val watermarkVM: WatermarkViewModel
) : CaptureManager {

    // The view models SaveDescriptionTask reads once the photo is saved
    val cameraViewModel: CameraViewModel get() = cameraVM
    val cameraBottomViewModel: CameraBottomViewModel get() = cameraBottomVM

    /**
     * Rebuilt on every read of preview, so an instance obtained earlier from useCase is no longer
     * the one attachFragment and setLensFacing act on.
     */
    private var imageCapture: ImageCapture? = null
    /**
     * Set by detachFragment and cleared by releaseFragment; it is passed to the PassDialog as is,
     * so a capture taken while it is null hands the dialog null.
     */
    private var watermarkContainer: ViewGroup? = null
    /**
     * Holds the dialog currently shown; the dismissal callback and releaseFragment reset it to
     * null.
     */
    private var passDialog: PassDialog? = null


    /**
     * Each read creates a fresh ImageCapture and Preview, so callers should read it once per bind
     * and read useCase afterwards to get the matching ImageCapture.
     */
    override val preview: Preview? get() {
        MPLogger.debug(TAG, "bind()")

        // Both sizes are 3:4 (1920/2560 = 1440/1920 = 0.75); CameraX treats target resolutions as
        // requests and may pick the closest supported size.
        imageCapture = ImageCapture.Builder()
                .apply { setTargetRotation(Surface.ROTATION_0) }
                .apply { setCaptureMode(ImageCapture.CAPTURE_MODE_MINIMIZE_LATENCY) }
                .apply {
                    // The flash setting is read once at build time; a null LiveData value counts
                    // as OFF, and a later change only reaches capture after preview is read again.
                    setFlashMode(
                            when (cameraTopVM.flashMode.value ?: FlashMode.OFF) {
                                FlashMode.ON -> ImageCapture.FLASH_MODE_ON
                                FlashMode.AUTO -> ImageCapture.FLASH_MODE_AUTO
                                FlashMode.OFF -> ImageCapture.FLASH_MODE_OFF
                            }
                    )
                }
                .apply { setTargetResolution(Size(1920, 2560)) }
                .build()

        val preview = Preview.Builder()
                .apply { setTargetRotation(Surface.ROTATION_0) }
                .apply { setTargetResolution(Size(1440, 1920)) }
                .build()
        // This overrides the ROTATION_0 set in the builder with the device rotation kept in
        // countLive. It throws if countLive has no value yet.
        imageCapture?.setTargetRotation(cameraVM.countLive.value!!)
        return preview
    }

    /**
     * The argument is used as a Surface rotation constant and goes unchanged to the current
     * ImageCapture; the ROTATION_180 to ROTATION_0 mapping appears only in the log text. Called
     * before preview is read, it has no effect.
     */
    override fun setLensFacing(lensFacing: Int) {
        MPLogger.debug(TAG, "orientation.observe($lensFacing) newRotation(${if (lensFacing == Surface.ROTATION_180) Surface.ROTATION_0 else lensFacing})")
        //与方向一致。可在cameraxSDK中看到注释：imageCapture.setTargetRotation(viewFinder.display.rotation)
        imageCapture?.setTargetRotation(lensFacing)
    }

    /**
     * This triggers the capture. It does nothing before preview is read because imageCapture is still null,
     * but the click is tracked either way. Callbacks run on cameraVM.executor.
     */
    override fun attachFragment(fragment: Fragment) {
        MPLogger.debug(TAG, "take()")
        // With no ImageCapture yet, the safe call skips the request entirely and neither callback
        // fires.
        imageCapture?.takePicture(
                cameraVM.executor,
                object : ImageCapture.OnImageCapturedCallback() {
                    override fun onCaptureSuccess(image: ImageProxy) {
                        MPLogger.debug(TAG, "onCaptureSuccess")
                        try {
                            // All bitmap work and the dialog run inside this try, so any Throwable
                            // there, including an out-of-memory error, is logged and tracked here.
                            afterCaptureSuccess(image, fragment)
                        } catch (t: Throwable) {
                            // Closing here releases the frame back to CameraX when processing
                            // fails before afterCaptureSuccess has closed it.
                            image.close()
                            val errorMsg = "onCaptureFailed"
                            MPLogger.error(TAG, errorMsg, t)
                            // The reason is processBitmapFailed, with a colon and the message
                            // appended when the throwable has one, e.g. processBitmapFailed:boom.
                            TrackerP.trackStepError(
                                    "camera_takephoto_failure",
                                    "cameraPhoto",
                                    "",
                                    if (t.message.isNullOrEmpty()) "processBitmapFailed" else "processBitmapFailed:${t.message!!}"
                            )
                        }
                    }

                    override fun onError(exception: ImageCaptureException) {
                        val errorMsg = "takePicture failed: ${exception.message}"
                        MPLogger.error(TAG, errorMsg, null)
                        // Unlike the processing failure, a non-empty message is sent alone without
                        // a prefix; only a null or empty one becomes imageCaptureFailed.
                        TrackerP.trackStepError(
                                "camera_takephoto_failure",
                                "cameraPhoto",
                                "",
                                if (exception.message.isNullOrEmpty()) "imageCaptureFailed" else exception.message!!
                        )
                    }

                }
        )
        // Tracked as soon as the request is issued, before either callback runs, and even when no
        // ImageCapture exists.
        TrackerP.trackCustomPairs("camera_takephoto_click")
    }

    override fun detachFragment(fragment: Fragment) {
        // requireView throws if the fragment has no view yet, so this must run after its view is
        // created; the container found here is what the next PassDialog receives.
        watermarkContainer = fragment.requireView().findViewById(R.id.include_watermark_default)
    }

    override fun releaseFragment(fragment: Fragment) {
        MPLogger.debug(TAG, "release()")
        // imageCapture is left in place, so useCase still returns the last built instance after
        // release.
        watermarkContainer = null
        passDialog = null
    }

    /**
     * This is null until preview has been read.
     */
    override val useCase: UseCase? get() = imageCapture


    /**
     * Called on cameraVM.executor with a JPEG ImageProxy; it must close the image on every path,
     * which both rotation branches do, and the elvis at the end does when decoding returns null.
     */
    private fun afterCaptureSuccess(image: ImageProxy, fragment: Fragment) {
        // jpegImageToJpegByteArray reads the JPEG bytes out of the proxy; the proxy stays open
        // until rotationDegrees has been read below.
        val bytes = jpegImageToJpegByteArray(image)
        BitmapFactory.decodeByteArray(bytes, 0, bytes.size)
                ?.let { bitmap: Bitmap ->
                    val copy = bitmap.copy(bitmap.config, true)
                    // copy is a mutable duplicate kept until a dialog callback recycles it,
                    // because the decoded bitmap itself is recycled at the end of this method.
                    val width = copy.width
                    val height = copy.height
                    val matrix = Matrix()
                    // Read before either branch closes the image, since imageInfo must not be used
                    // after close.
                    val rotationDegrees = image.imageInfo.rotationDegrees.toFloat()
                    MPLogger.debug(TAG, "rotationDegrees : $rotationDegrees imageCapture?.targetRotation : ${imageCapture?.targetRotation}")
                    // Compared by equality with the library's default front selector; any other
                    // selector instance goes through the back-camera branch.
                    val convertBitmap = if (cameraVM.cameraSelector == CameraSelector.DEFAULT_FRONT_CAMERA) {
                        image.close()
                        // front camera: mirror horizontally first, then rotate
                        matrix.setScale(-1F, 1F)
                        // setScale(-1, 1) flips the x axis; createBitmap with filtering applies it
                        // to the whole frame and keeps width and height.
                        val mirrorBitmap = Bitmap.createBitmap(copy, 0, 0, width, height, matrix, true)
                        val rotateMatrix = Matrix()
                        // the mirrored frame is turned upside down for these sensor/target rotation pairs
                        imageCapture.let {
                            when {
                                // Example: sensor 270 with target ROTATION_0 rotates by 450, which
                                // is 90 modulo 360, i.e. 180 degrees more than the plain 270;
                                // likewise 90 with target ROTATION_180 becomes 270.
                                rotationDegrees == 270F && it != null && it.targetRotation == Surface.ROTATION_0 ->
                                    rotateMatrix.setRotate(180 + rotationDegrees)
                                rotationDegrees == 90F ->
                                    if (it != null && it.targetRotation == Surface.ROTATION_180)
                                        rotateMatrix.setRotate(180 + rotationDegrees)
                                    else
                                        rotateMatrix.setRotate(rotationDegrees)
                                else -> rotateMatrix.setRotate(rotationDegrees)
                            }
                        }
                        // width and height are the unrotated sizes; after a 90 or 270 turn
                        // createBitmap returns a bitmap with sides swapped, e.g. a 2560x1920
                        // source becomes 1920x2560.
                        Bitmap.createBitmap(mirrorBitmap, 0, 0, width, height, rotateMatrix, true)
                    } else {
                        image.close()
                        // Back-camera path: rotates by the sensor-reported degrees only, with no
                        // mirroring.
                        matrix.setRotate(rotationDegrees)
                        Bitmap.createBitmap(copy, 0, 0, width, height, matrix, true)
                    }

                    //显示对话框
                    convertBitmap?.let { bmp ->
                        passDialog = with(PassDialog) {
                            // The first callback receives the confirmed image plus an optional
                            // watermark bitmap, the second is the dismissal path; both recycle
                            // convertBitmap and copy.
                            newInstance(
                                    cameraVM,
                                    watermarkVM,
                                    bmp,
                                    watermarkContainer,
                                    imageCapture,
                                    { description: String, bitmap: Bitmap, watermarkBmp: Bitmap? ->
                                        CoroutineScope(Dispatchers.Default).launch {
                                            // Without a watermark bitmap nothing is merged or
                                            // saved; the photo is dropped and only the buffers are
                                            // recycled.
                                            if (watermarkBmp != null) {
                                                // rotationDegrees is passed only for logging;
                                                // mergeInternal draws the watermark without rotating
                                                // it.
                                                val mergedBitmap = mergeInternal(watermarkBmp, rotationDegrees.toInt(), bitmap)
                                                watermarkBmp.recycle()
                                                bitmap.recycle()
                                                if (mergedBitmap != null) {
                                                    // A null merge result means mergeInternal has
                                                    // already tracked the failure, so saving is skipped
                                                    // without a toast.
                                                    savePhotoBizData(fragment, description, mergedBitmap)
                                                }
                                            }
                                            convertBitmap.recycle()
                                            copy.recycle()
                                        }
                                    },
                                    {
                                        passDialog = null
                                        convertBitmap.recycle()
                                        copy.recycle()
                                    }
                            )
                        }.also { dialog ->
                            dialog.show(fragment.requireActivity().supportFragmentManager, "PassDialog")
                        }
                    }

                    try {
                        // Every later bitmap was derived from copy, so the decoded original can be
                        // freed now while the dialog stays open.
                        bitmap.recycle()
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
                ?: image.close()
    }

    /**
     * Draws the watermark onto a mutable copy of baseBitmap and returns that copy, or null if
     * drawing throws. The finally block recycles both input bitmaps whatever the outcome, so
     * callers must not use them afterwards.
     */
    private fun mergeInternal(
            bmpWatermark: Bitmap,
            rotationDegrees: Int,
            baseBitmap: Bitmap
    ): Bitmap? {
        var bmp: Bitmap? = null
        MPLogger.debug(TAG, "mergeInternal: rotationDegrees->$rotationDegrees")

        try {
            val baseBitmapAntiAliased = baseBitmap.copy(baseBitmap.config, true)
            bmp = baseBitmapAntiAliased

            // Canvas needs a mutable bitmap, which is why the copy above is made with mutable set
            // to true.
            val canvasBaseBitmap = Canvas(baseBitmapAntiAliased)
            val width = canvasBaseBitmap.width
            val height = canvasBaseBitmap.height
            // The watermark sits at x = margin and y = height minus its height minus margin; for a
            // 2560-pixel-high base, a 400-pixel watermark and a 20-pixel margin the top-left
            // corner lands at (20, 2140).
            val margin = IBApplication.instance.resources.getDimension(R.dimen.app_margin_26_px).toInt()

            // watermark goes to the bottom-left corner, inset by the margin
            canvasBaseBitmap.drawBitmap(
                    bmpWatermark,
                    0F + margin,
                    height.toFloat() - bmpWatermark.height - margin,
                    Paint()
            )
        } catch (e: Exception) {
            MPLogger.debug(TAG, "${e.localizedMessage}")
            TrackerP.trackStepError(
                    "modify_photo_failure",
                    "mergePhoto",
                    "",
                    "mergeBitmap"
            )
            // Any copy already made is dropped, and null tells the caller that the merge failed.
            bmp = null
        } finally {
            baseBitmap.recycle()
            bmpWatermark.recycle()
        }

        return bmp
    }

    /**
     * Runs on Dispatchers.Default from the dialog's confirm callback. Steps go in order: write the
     * JPEG to the media store, insert a row in the private or public media table, then queue
     * SaveDescriptionTask; each later step needs the URI from the first.
     */
    private fun savePhotoBizData(
            fragment: Fragment,
            description: String,
            bitmap: Bitmap
    ) {
        // Decides the table: with team permission the row goes to IBPublicMediaDbBean with the
        // public team's id and name, otherwise to IBMediaDbBean.
        val isPublicTeam = cameraTopVM.hasTeamPermission()
        val publicTeamModel = watermarkVM.publicTeam

        val mStoreRepo = MediaStoreRepo.getInstance()
        val project = watermarkVM.checkedProject.value
        val gpsModel = watermarkVM.gps
        val gpsAreaName = watermarkVM.locationText.value ?: ""
        val customContent = watermarkVM.customContent.value ?: ""
        val beaconModel = watermarkVM.beaconPosition

        val width = bitmap.width
        val height = bitmap.height
        val timeService = TimeService.instance
        // One timestamp serves as both the file name and the row's createTime, so the two match.
        val now = timeService.currentTime()
        // The name has millisecond precision: pattern yyyy-MM-dd-HH-mm-ss-SSS followed by .jpg.
        val format = SimpleDateFormat("yyyy-MM-dd-HH-mm-ss-SSS", Locale.getDefault()).format(now) + ".jpg"
        val accountManager = IBAccount.getInstance()
        // An empty uid is used when no member is logged in.
        val uid = accountManager.user?.member?.getMemberId() ?: ""

        var resultUri: Uri? = null
        try {
            // JpegWriter wraps the merged bitmap; a null result or a caught exception leaves
            // resultUri null and skips every later step.
            resultUri = mStoreRepo.saveImage(uid, format, JpegWriter(bitmap))

        } catch (exception: IOException) {
            TrackerP.trackStepError(
                    "modify_photo_failure",
                    "savePhoto",
                    "",
                    if (exception.message.isNullOrEmpty()) "IOException" else exception.message!!
            )
            val message = exception.localizedMessage
            // Storage-full is recognised only by this message prefix and gets a low-storage toast;
            // any other IOException gets the generic save-failure toast.
            if (message?.startsWith("write failed: ENOSPC (No space left on device)") == true) {
                ShowToast.show("可用存储空间不足，请删除照片后重试")
            } else {
                ShowToast.show("保存照片失败，请重试")
            }
            exception.printStackTrace()
        } catch (exception: RuntimeException) {
            // Exceptions that are neither IOException nor RuntimeException are not caught here and
            // end the coroutine.
            TrackerP.trackStepError(
                    "modify_photo_failure",
                    "savePhoto",
                    "",
                    if (exception.message.isNullOrEmpty()) "RuntimeException" else exception.message!!
            )
            ShowToast.show("保存照片失败，请重试")
        }

        if (null != resultUri) {
            MPLogger.debug(MEDIA_STORE_TAG, "insert($uid): uri $resultUri images")
            try {
                if (!isPublicTeam) {
                    //非公共图库
                    val mediaDbBean = with(IBMediaDbBean()) {
                        // parseId reads the last URI segment as a number; if it is not numeric,
                        // the exception lands in the outer catch and no row is written.
                        mediaId = ContentUris.parseId(resultUri)
                        contentUri = resultUri.toString()
                        createTime = now
                        fileName = format
                        mediaType = 0
                        // toLong throws for a non-numeric member id, which also ends in the outer
                        // catch.
                        uId = IBAccount.getInstance().user?.member?.getMemberId()?.toLong()
                        userName = IBAccount.getInstance().user?.member?.getMemberName()
                        orgId = IBAccount.getInstance().user?.member?.getOrgId()
                        orgName = IBAccount.getInstance().user?.organization?.getOrgName()
                        projectId = project?.projectId
                        projectName = project?.projectName
                        // Stored as lng,lat; with no GPS model this becomes just a single comma.
                        gps = "${gpsModel?.lng ?: ""},${gpsModel?.lat ?: ""}"
                        gpsLongitude = gpsModel?.lng
                        gpsAltitude = gpsModel?.altitude
                        gpsLatitude = gpsModel?.lat
                        location = gpsAreaName
                        imageWidth = width
                        imageHeight = height
                        // New rows start with uploadStatus 0 and mediaType 0, and mediaType 0 is
                        // reported as type 1 in the saved-resource event.
                        uploadStatus = 0
                        fileSize = mStoreRepo.getAvailableBytes(resultUri)
                        beaconModel?.let {
                            beaconName = it.name
                            beaconFileId = it.fileId
                            beaconId = it.id
                        }
                        val list = mutableListOf<String>()
                        list.add(customContent)
                        // ext is a one-element JSON array holding the custom watermark text, e.g.
                        // [""] when there is none.
                        ext = JSON.toJSONString(list)
                        this
                    }


                    val databaseHelper = StorageOperate.getDatabaseHelper()
                    val insert = try {
                        // createIfNotExists returns the stored row; an exception is reported and
                        // turned into null, and the helper is closed either way.
                        databaseHelper.getDao(IBMediaDbBean::class.java).createIfNotExists(mediaDbBean)
                    } catch (e: Exception) {
                        DBExceptionReportUtil.reportException(e)
                        null
                    } finally {
                        databaseHelper.close()
                    }
                    MPLogger.debug(MEDIA_STORE_TAG, "insert album database result : ${insert != null}")

                    if (null != insert) {
                        TrackerP.trackCustomPairs(
                                "resource_saved",
                                "identifier" to "$resultUri",
                                "type" to (if (mediaDbBean.mediaType == 0) "1" else "2")
                        )
                        // Upload is started only after a successful insert.
                        mStoreRepo.startUploadImageProvider()
                    } else {
                        TrackerP.trackStepError(
                                "modify_photo_failure",
                                "savePhotoBizData",
                                "",
                                "saveDBError"
                        )
                    }

                } else {
                    //公共图库
                    val mediaDbBean = with(IBPublicMediaDbBean()) {
                        // Same media-store fields as the private branch, but the member id is kept
                        // as returned rather than converted to Long, and the custom text goes to
                        // watermark instead of ext.
                        mediaId = ContentUris.parseId(resultUri)
                        contentUri = resultUri.toString()
                        createTime = now
                        fileName = format
                        mediaType = 0
                        userId = IBAccount.getInstance().user?.member?.getMemberId()
                        userName = IBAccount.getInstance().user?.member?.getMemberName()
                        gpsAltitude = gpsModel?.altitude
                        gpsLatitude = gpsModel?.lat
                        location = gpsAreaName
                        watermark = JSON.toJSONString(mutableListOf<String>().also { it.add(customContent) })
                        groupId = publicTeamModel?.id
                        groupName = publicTeamModel?.name

                        this.height = height
                        this.width = width
                        fileSize = mStoreRepo.getAvailableBytes(resultUri)
                        gpsLongitude = gpsModel?.lng
                        uploadStatus = 0
                        this
                    }
                    val insert = StorageOperate.getDatabaseHelper().let {
                        try {
                            // return@let yields the inserted row, or null on failure, as the value
                            // of the let block, while finally still closes the helper.
                            return@let it.getDao(IBPublicMediaDbBean::class.java).createIfNotExists(mediaDbBean)
                        } catch (e: Exception) {
                            DBExceptionReportUtil.reportException(e)
                            return@let null
                        } finally {
                            it.close()
                        }
                    }
                    MPLogger.debug(MEDIA_STORE_TAG, "insert album database result : $insert")

                    if (null != insert) {
                        mStoreRepo.startUploadImageProvider()
                        TrackerP.trackCustomPairs(
                                "resource_saved",
                                "identifier" to "$resultUri",
                                "type" to (if (mediaDbBean.mediaType == 0) "1" else "2")
                        )
                    } else {
                        TrackerP.trackStepError(
                                "modify_photo_failure",
                                "savePhotoBizData",
                                "",
                                "saveDBError"
                        )
                    }
                }

            } catch (it: Throwable) {
                // Catches anything thrown while building or inserting either row, including parse
                // errors, so the description task below still runs.
                MPLogger.error(MEDIA_STORE_TAG, it.localizedMessage, null)
                TrackerP.trackStepError(
                        "modify_photo_failure",
                        "savePhotoBizData",
                        "",
                        if (it.message.isNullOrEmpty()) "savePhotoBizDataError" else it.message!!
                )
            }
        }


        //postDescription
        resultUri?.let { uri ->
            try {
                // Runs whenever the image was written, even if the database insert failed; the
                // task receives the media URI, this manager, the fragment and the dialog's
                // description.
                cameraVM.executor.execute(SaveDescriptionTask(uri, this, fragment, description))
            } catch (e: Throwable) {
                //异步保存失败，不影响正常流程
            }
        }
    }

    companion object {
        /**
         * TAG is used for capture and merge logs, and MEDIA_STORE_TAG for the save and database
         * steps.
         */
        private const val TAG = "===PhotoManager"
        private const val MEDIA_STORE_TAG = "===MediaStoreRepo"
    }

}
