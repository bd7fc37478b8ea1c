/*
 * Adapter that turns OSS multipart-upload byte counts into a fraction for the app's progress
 * callback.
 */
package storage.oss

import com.alibaba.ib.camera.mark.core.service.aliyun.oss.OSSManager
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback
import com.alibaba.sdk.android.oss.model.MultipartUploadRequest

class OssProgressAdapter(private val callback: OSSManager.ProgressChangeCallback): OSSProgressCallback<MultipartUploadRequest<*>> {
    override fun onProgress(request: MultipartUploadRequest<*>?, currentSize: Long, totalSize: Long) {
        // For example, 512 of 2048 bytes gives 0.25; a totalSize of 0 gives NaN or Infinity.
        var progress = currentSize.toFloat() / totalSize
        callback.onProgress(progress)
    }

}
