/*
 * Handles the "image.save" bridge call by saving a rendered bitmap into the media store. It first
 * checks storage write permission. If that is missing, it either asks the system again when a
 * rationale should be shown, or starts the app's permission flow on an H5Activity, and in both
 * cases returns 2304 without saving. With permission granted, it builds a bitmap from the params
 * via loadLayoutBitmap and writes it as JPEG at quality 100 through MediaStoreRepo under
 * "share"/"shareImage.jpg". A non-null uri becomes code 0; null becomes 2103.
 */
package com.alibaba.ib.camera.mark.core.jsbridge.command

import android.Manifest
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
import common.extensions.loadLayoutBitmap
import java.io.BufferedOutputStream
import java.io.FileOutputStream

/**
 * 保存图片到本地
 */
class SaveImageCmd : ICommand() {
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

        // May be null, in which case the write callback compresses nothing into the stream.
        val bitmapToSave = loadLayoutBitmap(context.activity, params)
        // 将图片以JPEG格式写入媒体库
        val uri = MediaStoreRepo.getInstance().saveImage("share", "shareImage.jpg",
            writeFile = { pfd ->
                BufferedOutputStream(FileOutputStream(pfd.fileDescriptor)).use { fos ->
                    bitmapToSave?.compress(Bitmap.CompressFormat.JPEG, 100, fos)
                    // Recycled right after compression inside the callback, once its bytes are in
                    // the stream, so it must not be used after saveImage.
                    bitmapToSave?.recycle()
                }
            }
        )
        // Success depends only on whether saveImage returned a uri.
        return uri?.let {
            JSResponse(0, "ok")
        } ?: JSResponse(2103, "保存图片失败")
    }

    override fun getName(): String {
        return "image.save"
    }

    @Keep
    data class DeleteFileResult(
        val done: Boolean)
}
