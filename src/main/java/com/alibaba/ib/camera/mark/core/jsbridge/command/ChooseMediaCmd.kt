/*
 * Implements the camera.chooseMedia bridge command. It opens IBCaptureActivity in album mode with
 * the requested count, then suspends until H5ActivityResultManager delivers a result. The returned
 * checkList JSON becomes a JSResponse. The activityResultListener field keeps the registered
 * listener so that the next call can remove it from the manager before putting a new one. Request
 * code 999 links the launch to the result check, and results with any other request code fall
 * through to the generic 999 error.
 */
package com.alibaba.ib.camera.mark.core.jsbridge.command

import android.app.Activity.RESULT_CANCELED
import android.app.Activity.RESULT_OK
import android.content.Intent
import android.util.Log
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONArray
import com.alibaba.fastjson.JSONObject
import com.alibaba.fastjson.TypeReference
import com.alibaba.ib.camera.mark.biz.camera.IBCaptureActivity
import com.alibaba.ib.camera.mark.core.jsbridge.framework.ICommand
import com.alibaba.ib.camera.mark.core.jsbridge.framework.JSResponse
import com.alibaba.ib.camera.mark.core.model.entity.ChooseMediaModel
import com.alipay.mobile.h5container.api.H5BridgeContext
import com.alipay.mobile.nebula.activity.H5ActivityResultManager
import com.alipay.mobile.nebula.activity.OnH5ActivityResult
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.isActive

class ChooseMediaCmd : ICommand() {
    /**
     * Holds the most recently registered result listener. Each execute call replaces it after
     * removing the earlier one from the manager.
     */
    var activityResultListener: OnH5ActivityResult? = null

    override suspend fun execute(context: H5BridgeContext, param: JSONObject): JSResponse<JSONArray> {
        val activity = context.activity ?: return JSResponse(999, "camera.takePhoto未知错误")
        activity.startActivityForResult(Intent(context.activity, IBCaptureActivity::class.java).apply {
            //存入对应参数
            putExtra("type", "album")
            // fastjson's getIntValue gives 0 when "count" is absent, so the capture screen then
            // receives a count of 0.
            putExtra("count", param.getIntValue("count"))
        }, 999)


        // Removing the previous call's listener first means a stale listener does not stay
        // registered alongside the new one.
        activityResultListener?.let { H5ActivityResultManager.getInstance().remove(it) }
        //挂起等待选择页面的返回结果
        val (requestCode, resultCode, data) = suspendCancellableCoroutine<Triple<Int, Int, Intent?>> {
            activityResultListener = object : OnH5ActivityResult {
                override fun onGetResult(requestCode: Int, resultCode: Int, data: Intent?) {
                    // Resumes only while the coroutine is still active, so a caller that was
                    // cancelled is not resumed.
                    if (it.context.isActive) {
                        it.resume(Triple(requestCode, resultCode, data))
                    }
                }
            }
            Log.d("===JSAPIDispatcher", activityResultListener.toString())
            H5ActivityResultManager.getInstance().put(activityResultListener)
        }
        Log.d("===JSAPIDispatcher", H5ActivityResultManager.getInstance().toString())

        // Only results carrying the request code used at launch are interpreted here.
        if (requestCode == 999) {
            when (resultCode) {
                RESULT_OK -> {
                    // A TypeReference keeps the generic element type, so each entry of the
                    // checkList array becomes a ChooseMediaModel.
                    val resultList = JSON.parseObject<List<ChooseMediaModel>>(
                            data!!.getStringExtra("checkList"),
                            object : TypeReference<List<ChooseMediaModel>>() {}
                    )

                    // A null parse gives 2606 and an empty list gives 2601. Otherwise the response
                    // is code 0 with the models in a JSONArray; two selected items, for example,
                    // yield a two-element array.
                    val result: JSResponse<JSONArray> = resultList?.let { modelList ->
                        if (modelList.isEmpty()) {
                            JSResponse(2601, "虚拟路径获取失败")
                        } else {
                            JSResponse(0, "ok", JSONArray(modelList.toList()))
                        }
                    } ?: JSResponse(2606, "获取资源失败")

                    return result
                }
                RESULT_CANCELED -> {
                    val result: JSResponse<JSONArray> = JSResponse(2605, "用户取消选择")
                    return result
                }
                else -> {
                    // An unrecognised result code is passed straight through as the response code.
                    val result: JSResponse<JSONArray> = JSResponse(resultCode, "camera.chooseMedia未知错误")
                    return result
                }
            }
        }

        return JSResponse(999, "camera.takePhoto未知错误")
    }

    override fun getName(): String {
        return "camera.chooseMedia"
    }
}
