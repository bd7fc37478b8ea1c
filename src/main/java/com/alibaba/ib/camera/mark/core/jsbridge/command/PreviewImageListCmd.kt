/*
 * Opens IBCaptureActivity in preview mode over a list of image strings, starting at the given
 * index, and replies ok as soon as the screen is launched, without waiting for its result.
 */
package com.alibaba.ib.camera.mark.core.jsbridge.command

import android.content.Intent
import com.alibaba.fastjson.JSONArray
import com.alibaba.fastjson.JSONObject
import com.alibaba.ib.camera.mark.biz.camera.IBCaptureActivity
import com.alibaba.ib.camera.mark.core.jsbridge.framework.ICommand
import com.alibaba.ib.camera.mark.core.jsbridge.framework.JSResponse
import com.alipay.mobile.h5container.api.H5BridgeContext

class PreviewImageListCmd: ICommand() {
    override suspend fun execute(context: H5BridgeContext, params: JSONObject): JSResponse<JSONArray>? {
        if (context.activity == null) {
            return JSResponse(999, "camera.takePhoto未知错误")
        }
        val imageList = params.getObject("imageList", ArrayList::class.java) as? ArrayList<String>
            ?: return JSResponse(999, "缺少imageList参数")
        // getIntValue yields 0 when index is absent, so the first image is shown by default.
        val index = params.getIntValue("index")

        // This also rejects an empty list, since index 0 is not below size 0.
        if (index >= imageList.size) {
            return JSResponse(999, "选中图片下标越界")
        }
        val activity = context.activity
        if (activity != null) {
            val intent = Intent(context.activity, IBCaptureActivity::class.java)
            intent.putExtra("type", "preview")
            if (imageList.isNotEmpty() && imageList[0] is String) {
                intent.putStringArrayListExtra("imageList", imageList)
            }
            intent.putExtra("index", index)
            // 999 is the request code the host activity receives back in onActivityResult.
            activity.startActivityForResult(intent, 999)
        }
        return JSResponse(0, "ok", null)
    }

    override fun getName(): String {
        return "image.previewList"
    }
}
