/*
 * Handles the bridge call named camera.takePhoto by launching IBCaptureActivity for a result, then
 * suspending until H5ActivityResultManager delivers a result. The launch and the registration of
 * an ActivityResultCallback2 happen in one execute call, and that callback is what resumes the
 * coroutine. The resumed triple is checked in order: request code, then result code, then the
 * returned Uri, then the path resolved from it. Each failed check maps to its own error code.
 * Success yields a one-element array built from the Uri string and the resolved path.
 */
package com.alibaba.ib.camera.mark.core.jsbridge.command

import android.app.Activity
import android.content.Intent
import android.util.Log
import com.alibaba.ib.camera.mark.core.util.media.MediaFile
import com.alibaba.fastjson.JSONArray
import com.alibaba.fastjson.JSONObject
import com.alibaba.ib.camera.mark.biz.camera.IBCaptureActivity
import com.alibaba.ib.camera.mark.core.jsbridge.framework.ICommand
import com.alibaba.ib.camera.mark.core.jsbridge.framework.JSResponse
import com.alipay.mobile.h5container.api.H5BridgeContext
import com.alipay.mobile.nebula.activity.H5ActivityResultManager
import com.alipay.mobile.nebula.activity.OnH5ActivityResult
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume
import kotlinx.coroutines.isActive

/**
 * 拍摄照片命令
 */
class TakePhotoCmd : ICommand() {

    /**
     * Holds the last listener registered by this instance. The next execute call uses it to remove
     * that listener from the manager before registering a new one.
     */
    var activityResultListener: OnH5ActivityResult? = null

    override fun getName(): String {
        return "camera.takePhoto"
    }

    override suspend fun execute(
        context: H5BridgeContext,
        params: JSONObject
    ): JSResponse<JSONArray> {

        // context 参数
        val activity = context.activity
            ?: return JSResponse(999, "camera.takePhoto未知错误")

        // 拉起相机
        activity.startActivityForResult(
            Intent(activity, IBCaptureActivity::class.java).apply {
                // Request code 999 passed on launch is the value the resumed result must carry at
                // the check below.
                putExtra("type", "camera")
            }, 999
        )
        // 移除旧的监听
        removeListener()
        // 注册监听（异步回调）
        val result = suspendCancellableCoroutine<Triple<Int, Int, Intent?>> { continuation ->
            activityResultListener = ActivityResultCallback2(continuation)
            Log.d("===JSAPIDispatcher", activityResultListener.toString())
            H5ActivityResultManager.getInstance().put(activityResultListener)

        }

        // 打印当前监听状态
        Log.d(
            "===JSAPIDispatcher",
            H5ActivityResultManager.getInstance().toString()
        )

        // 不是拍照的回调
        val (requestCode, resultCode, data) = result
        // A result for any other launch, for example request code 1000, reaches this listener too
        // and ends the call with the 999 error instead of a photo.
        if (requestCode != 999) {
            return JSResponse(999, "camera.takePhoto未知错误")
        }
        // Only RESULT_OK goes on. Any code other than OK or canceled is echoed as the response
        // code; for example, RESULT_FIRST_USER gives response code 1.
        when (resultCode) {
            Activity.RESULT_OK -> {}
            Activity.RESULT_CANCELED -> return JSResponse(2605, "用户取消了拍照")
            else -> return JSResponse(resultCode, "camera.takePhoto未知错误")
        }

        // Both a null Intent and an Intent without a Uri end here with 2606.
        val uri = data?.data ?: return JSResponse(2606, "获取图片Uri失败")
        val vPath = MediaFile.getPathFromUri(activity, uri)
        // A path that is null, empty or only whitespace counts as a failed lookup and gives 2601.
        return if (vPath.isNullOrBlank()) {
            JSResponse<JSONArray>(2601, "虚拟路径获取失败")
        } else {
            JSResponse(0, "ok", JSONArray(listOf(ImagePreviewId(uri.toString(), vPath))))
        }

    }

    /**
     * Does nothing when no listener was registered yet. Otherwise it drops the previous call's
     * listener, which stays in the manager after it has resumed.
     */
    private fun removeListener() {
        activityResultListener ?: return
        H5ActivityResultManager.getInstance().remove(activityResultListener)
    }

    /**
     * Adapts the manager's callback interface to a suspended caller: it forwards request code,
     * result code and data as one Triple to the continuation it was built with.
     */
    class ActivityResultCallback2(val continuation: CancellableContinuation<Triple<Int, Int, Intent?>>) :
        OnH5ActivityResult {

        override fun onGetResult(requestCode: Int, resultCode: Int, data: Intent?) {
            // Resumes only while the continuation's context is active.
            // Otherwise the result is dropped and execute keeps waiting.
            if (continuation.context.isActive) {
                continuation.resume(Triple(requestCode, resultCode, data))
            }
        }
    }
}
