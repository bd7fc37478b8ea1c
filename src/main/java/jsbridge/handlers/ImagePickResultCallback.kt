/*
 * Handles the activity result of an image pick and answers the H5 bridge call. On success it turns
 * the picked Uri into a file path, encodes that path to a local id and returns it as a single
 * resource entry. Cancel and other result codes return error results instead.
 */
package jsbridge.handlers

import android.app.Activity
import android.content.Intent
import com.alibaba.ib.camera.mark.IBApplication
import com.alibaba.ib.camera.mark.core.jsbridge.MyJSApiPlugin
import com.alibaba.ib.camera.mark.core.util.media.MediaFile
import com.alipay.android.phone.mobilecommon.multimediabiz.biz.storage.tools.LocalIdTool
import com.alipay.mobile.h5container.api.H5BridgeContext
import com.alipay.mobile.h5container.api.H5Event
import com.alipay.mobile.nebula.activity.OnH5ActivityResult
import app.util.text.newHashMapTwoPairs
import java.util.HashMap

class ImagePickResultCallback(
    private val context: H5BridgeContext,
    private val plugin: MyJSApiPlugin,
    private val event: H5Event
) : OnH5ActivityResult {
    override fun onGetResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        // Results for any request code other than 999 are ignored and send no bridge result.
        if (999 != requestCode) {
            return
        }
        when (resultCode) {
            Activity.RESULT_OK -> {
                // A RESULT_OK delivery is assumed to carry an intent, and the !! throws if it
                // doesn't.
                val uri = intent!!.data
                // A missing data Uri is answered with code -1 and a message saying that getting
                // the image Uri failed.
                if (uri == null) {
                    context.sendBridgeResult(
                        plugin.buildResult(
                            event,
                            "-1",
                            "获取图片Uri失败",
                            null
                        )
                    )
                    return
                }
                val path = MediaFile.getPathFromUri(
                    IBApplication.instance, uri
                )
                val localId = LocalIdTool.get().encodeToLocalId(path)
                val resourceId = "https://resource/$localId.image"
                val data = HashMap<String, Any>()
                val resourceItem = newHashMapTwoPairs(
                    "imageId", localId,
                    "resourceId", resourceId
                )
                // thumbData is always sent as an empty string.
                resourceItem.put("thumbData", "")
                // The list always holds exactly one entry, since only the single Uri from
                // intent.data is read.
                val resourceIds = arrayListOf(resourceItem)
                data["resourceIds"] = resourceIds
                context.sendBridgeResult(
                    plugin.buildResult(
                        event,
                        "0",
                        "ok",
                        data
                    )
                )
            }
            // A cancel is answered with code 2 and a message saying the user cancelled.
            Activity.RESULT_CANCELED -> {
                context.sendBridgeResult(
                    plugin.buildResult(
                        event,
                        "2",
                        "用户取消了操作",
                        null
                    )
                )
            }
            else -> {
                // Any other result code is echoed as the response code, so resultCode 5 gives "5",
                // with an unknown-error message.
                context.sendBridgeResult(
                    plugin.buildResult(
                        event,
                        "$resultCode",
                        "未知错误",
                        null
                    )
                )
            }
        }
    }
}
