/*
 * Writes a description into a captured photo's EXIF data, then publishes the photo's URI as the
 * latest photo. When the capture screen was opened for a result, it also hands that URI back to
 * the calling activity and closes it.
 */
package app.capture.watermark

import android.app.Activity
import android.content.Intent
import android.net.Uri
import androidx.exifinterface.media.ExifInterface
import androidx.fragment.app.Fragment
import com.alibaba.ib.camera.mark.IBApplication
import com.alibaba.ib.camera.mark.core.service.capture.PhotoManager
import com.alibaba.ib.camera.mark.core.model.entity.MediaStoreModel
import java.net.URLEncoder

internal class SaveDescriptionTask(private val mediaUri: Uri, private val photoManager: PhotoManager, private val fragment: Fragment, private val description: String) :
    Runnable {
    override fun run() {
        // The file is opened read-write because ExifInterface rewrites it in place when
        // saveAttributes runs.
        val fileDescriptor = IBApplication.instance.contentResolver.openFileDescriptor(mediaUri, "rw")
        // The description is URL-encoded as UTF-8 so non-ASCII text fits the EXIF tag, e.g. a
        // space becomes "+". A null descriptor skips this step.
        fileDescriptor?.use {
            val exif = ExifInterface(it.fileDescriptor)
            exif.setAttribute(ExifInterface.TAG_IMAGE_DESCRIPTION, URLEncoder.encode(description, "UTF-8"))
            exif.saveAttributes()
        }
        photoManager.cameraBottomViewModel.updateLatestUri(mediaUri, MediaStoreModel.PHOTO_TYPE)
        // Only an exact true counts here, so a null value skips returning the result.
        if (photoManager.cameraViewModel.isCaptureActivity.value == true) {
            fragment.activity?.setResult(Activity.RESULT_OK, Intent().setData(mediaUri))
            fragment.activity?.finish()
        }
    }
}
