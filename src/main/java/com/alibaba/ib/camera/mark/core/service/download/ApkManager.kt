package com.alibaba.ib.camera.mark.core.service.download

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.database.ContentObserver
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import androidx.core.content.FileProvider
import com.mpaas.mas.adapter.api.MPLogger
import java.io.File
import java.lang.ref.WeakReference

/**
 * Follows one APK download queued in the system DownloadManager (the caller enqueues it and
 * registers downloadObserver and downloadReceiver) and starts the install when it completes. On
 * Android O and up without the right to install packages, the settings page is opened with request
 * code 998 first; BaseHomeActivity installs on return.
 */
class ApkManager(activity: Activity) {

    val contextRef: WeakReference<Context> = WeakReference(activity)

    val downloadManager: android.app.DownloadManager =
        activity.getSystemService(Context.DOWNLOAD_SERVICE) as android.app.DownloadManager

    var apkUrl: String? = null

    var downloadId: Long = -1L

    var downloadFinished = false

    /**
     * Logs the progress of this download whenever the download rows change.
     */
    val downloadObserver: ContentObserver = object : ContentObserver(Handler(Looper.getMainLooper())) {
        override fun onChange(selfChange: Boolean) {
            val query = android.app.DownloadManager.Query().setFilterById(downloadId)
            downloadManager.query(query)?.use { cursor ->
                if (cursor.moveToFirst()) {
                    val done = cursor.getLong(cursor.getColumnIndexOrThrow(android.app.DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR))
                    val total = cursor.getLong(cursor.getColumnIndexOrThrow(android.app.DownloadManager.COLUMN_TOTAL_SIZE_BYTES))
                    MPLogger.debug(TAG, "progress $done/$total")
                }
            }
        }
    }

    /**
     * Reacts only to the completion of this manager's download, once.
     */
    val downloadReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            val id = intent?.getLongExtra(android.app.DownloadManager.EXTRA_DOWNLOAD_ID, -1L) ?: -1L
            if (id != downloadId || downloadFinished) return
            downloadFinished = true
            val ctx = contextRef.get() ?: return
            runCatching { ctx.contentResolver.unregisterContentObserver(downloadObserver) }
            runCatching { ctx.unregisterReceiver(this) }
            install(ctx)
        }
    }

    private fun install(context: Context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && !context.packageManager.canRequestPackageInstalls()) {
            val intent = Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, Uri.parse("package:" + context.packageName))
            if (context is Activity) {
                context.startActivityForResult(intent, 998)
            }
            return
        }
        val apk = File(context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "jingtianyan_release.apk")
        val contentUri = FileProvider.getUriForFile(context, context.packageName + ".provider", apk)
        val intent = Intent(Intent.ACTION_VIEW)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        intent.setDataAndType(contentUri, "application/vnd.android.package-archive")
        MPLogger.debug(TAG, "install $apkUrl")
        context.startActivity(intent)
    }

    companion object {
        private const val TAG = "===ApkManager==="
    }
}
