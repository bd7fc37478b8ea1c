/*
 * Forwards multipart OSS upload progress to the web page currently on top, as an
 * oss.uploadProgress event carrying the upload id and the current and total sizes.
 */
package jsbridge.callbacks

import com.alibaba.fastjson.JSONObject
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback
import com.alibaba.sdk.android.oss.model.MultipartUploadRequest
import com.alipay.mobile.h5container.service.H5Service
import com.mpaas.framework.adapter.api.MPFramework

class OssUploadProgressCallback(private val uploadId: String) : OSSProgressCallback<MultipartUploadRequest<*>> {
    override fun onProgress(request: MultipartUploadRequest<*>?, currentSize: Long, totalSize: Long) {
        // The service is looked up on every progress call, and the cast throws if the lookup
        // returns null.
        val h5Service: H5Service = (MPFramework.getExternalService(
            H5Service::class.java.name
        )) as H5Service
        val h5Page = h5Service.topH5Page
        // Progress is dropped while no H5 page is on top.
        if (null != h5Page) {
            val data = JSONObject()
            data["uploadId"] = uploadId
            data["currentSize"] = currentSize
            data["totalSize"] = totalSize
            h5Page.bridge.sendDataWarpToWeb("oss.uploadProgress", data, null)
        }
    }
}
