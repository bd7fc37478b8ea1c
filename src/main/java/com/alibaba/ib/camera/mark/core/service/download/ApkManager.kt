package com.alibaba.ib.camera.mark.core.service.download

import android.app.DownloadManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.database.ContentObserver
import android.os.Handler
import android.os.Looper
import com.mpaas.mas.adapter.api.MPLogger
import java.lang.ref.WeakReference

/**
 * 安装包下载：UpgradeDownloadClickListener 排队下载后，观察下载进度，下载完成时打开系统安装界面。
 */
class ApkManager(context: Context) {
    val contextRef: WeakReference<Context> = WeakReference(context)
    val downloadManager: DownloadManager =
        context.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
    var apkUrl: String? = null
    var downloadId: Long = -1L
    var downloadFinished = false

    // 下载进度
    val downloadObserver = object : ContentObserver(Handler(Looper.getMainLooper())) {
        override fun onChange(selfChange: Boolean) {
            val cursor = downloadManager.query(DownloadManager.Query().setFilterById(downloadId)) ?: return
            cursor.use {
                if (it.moveToFirst()) {
                    val done = it.getLong(it.getColumnIndexOrThrow(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR))
                    val total = it.getLong(it.getColumnIndexOrThrow(DownloadManager.COLUMN_TOTAL_SIZE_BYTES))
                    MPLogger.debug("ApkManager", "download $apkUrl $done/$total")
                }
            }
        }
    }

    // 下载完成：只认本次下载的 id
    val downloadReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val id = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1L)
            if (id != downloadId || downloadFinished) return
            downloadFinished = true
            context.contentResolver.unregisterContentObserver(downloadObserver)
            context.unregisterReceiver(this)
            val uri = downloadManager.getUriForDownloadedFile(id) ?: return
            val install = Intent(Intent.ACTION_VIEW)
                .setDataAndType(uri, "application/vnd.android.package-archive")
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_GRANT_READ_URI_PERMISSION)
            contextRef.get()?.startActivity(install)
        }
    }
}
