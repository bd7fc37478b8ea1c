/*
 * Handles "image.share" by writing a rendered bitmap as a JPEG into the media store and then
 * offering it through the system share chooser. Without storage write permission, it requests
 * permission or opens the app's permission flow and returns 2304. Otherwise it writes the bitmap
 * and, if a uri and an activity exist, launches a chooser for an ACTION_SEND_MULTIPLE intent of
 * type image/jpeg carrying that uri. The reply is 0 whenever a uri exists, even if no chooser
 * could be shown. Otherwise it is 2103 with DeleteFileResult(false).
 */
package com.alibaba.ib.camera.mark.core.jsbridge.command

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.os.Build
import androidx.annotation.Keep
import androidx.annotation.RequiresApi
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.alibaba.fastjson.JSONObject
import com.alibaba.ib.camera.mark.core.jsbridge.framework.ICommand
import com.alibaba.ib.camera.mark.core.jsbridge.framework.JSResponse
import com.alibaba.ib.camera.mark.core.model.repo.MediaStoreRepo
import com.alibaba.ib.camera.mark.core.util.permission.Permissions
import com.alipay.mobile.h5container.api.H5BridgeContext
import com.alipay.mobile.nebulacore.ui.H5Activity
import com.mpaas.mas.adapter.api.MPLogger
import common.extensions.loadLayoutBitmap
import java.io.BufferedOutputStream
import java.io.FileOutputStream

/**
 * 分享图片
 */
class ShareImageCmd : ICommand() {
    /**
     * Needed because Activity.requestPermissions exists only from API 23.
     */
    @RequiresApi(Build.VERSION_CODES.M)
    override suspend fun execute(context: H5BridgeContext, params: JSONObject): JSResponse<DeleteFileResult> {
        if (ContextCompat.checkSelfPermission(context.activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            context.activity?.let {
                if (ActivityCompat.shouldShowRequestPermissionRationale(it, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    it.requestPermissions(arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE), 999)
                } else {
                    if (context.activity is H5Activity) {
                        Permissions.startPermissions("文件读写权限", it as H5Activity)
                    }
                }
            }
            return JSResponse(2304, "文件读写权限未被授权")
        }

        // A null bitmap means nothing is compressed into the stream.
        val bitmapToSave = loadLayoutBitmap(context.activity, params)
        // 将图片以JPEG格式写入媒体库
        val uri = MediaStoreRepo.getInstance().saveImage("share", "shareImage.jpg",
            writeFile = { pfd ->
                BufferedOutputStream(FileOutputStream(pfd.fileDescriptor)).use { fos ->
                    bitmapToSave?.compress(Bitmap.CompressFormat.JPEG, 100, fos)
                    // Recycled inside the callback after compression.
                    bitmapToSave?.recycle()
                }
            }
        )

        uri?.let {
            context.activity?.let { activity ->
                val uriList = arrayListOf(it)
                Intent().apply {
                    uriList.forEach {uri -> MPLogger.debug("===ShareUtil", "uri : $uri")}
                    action = Intent.ACTION_SEND_MULTIPLE
                    putParcelableArrayListExtra(
                        Intent.EXTRA_STREAM,
                        uriList
                    )
                    type = "image/jpeg"
                    // Called last inside apply, so action, extras and type are all set before the
                    // chooser wraps the intent.
                    activity.startActivity(Intent.createChooser(this, "分享"))
                }
            }
        }

        // Depends only on the uri, so it does not show whether the chooser was actually started.
        return uri?.let {
            JSResponse(0, "ok")
        } ?: JSResponse(2103, "分享调用失败", DeleteFileResult(false))

    }

    override fun getName(): String {
        return "image.share"
    }

    @Keep
    data class DeleteFileResult(
        val done: Boolean)
}
