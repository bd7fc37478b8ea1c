package com.alibaba.ib.camera.mark.core.service.download

import android.app.Activity
import android.app.DownloadManager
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
 * One upgrade download through the system DownloadManager: the caller enqueues the APK request
 * and registers downloadObserver and downloadReceiver; when the download completes the APK is
 * installed, or, on Android O and up without the install permission, the settings page for it is
 * opened (request 998, after which the home activity installs it).
 */
class ApkManager(context: Context) {

    val contextRef: WeakReference<Context> = WeakReference(context)

    val downloadManager: DownloadManager =
        context.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager

    var apkUrl: String? = null

    var downloadId: Long = -1L

    var downloadFinished = false

    // Logs the progress of this download whenever the app's download rows change
    val downloadObserver = object : ContentObserver(Handler(Looper.getMainLooper())) {
        override fun onChange(selfChange: Boolean) {
            val query = DownloadManager.Query().setFilterById(downloadId)
            runCatching {
                downloadManager.query(query)?.use { cursor ->
                    if (cursor.moveToFirst()) {
                        val soFar = cursor.getLong(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR))
                        val total = cursor.getLong(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_TOTAL_SIZE_BYTES))
                        MPLogger.debug(TAG, "progress $soFar / $total")
                    }
                }
            }
        }
    }

    val downloadReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val id = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1L)
            // Other downloads of the app, and a second broadcast for this one, are ignored.
            if (id != downloadId || downloadFinished) {
                return
            }
            val status = runCatching {
                downloadManager.query(DownloadManager.Query().setFilterById(id))?.use { cursor ->
                    if (cursor.moveToFirst()) cursor.getInt(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_STATUS)) else null
                }
            }.getOrNull()
            // A failed download ends the watch too.
            val ctx = contextRef.get()
            if (ctx != null) runCatching {
                ctx.contentResolver.unregisterContentObserver(downloadObserver)
                ctx.unregisterReceiver(this)
            }
            if (status != DownloadManager.STATUS_SUCCESSFUL) {
                MPLogger.debug(TAG, "download not successful: $apkUrl status $status")
                return
            }
            downloadFinished = true
            MPLogger.debug(TAG, "download complete: $apkUrl")
            installApk(ctx ?: return)
        }
    }

    private fun installApk(context: Context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O &&
            !context.packageManager.canRequestPackageInstalls()
        ) {
            val settings = Intent(
                Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES,
                Uri.parse("package:" + context.packageName)
            )
            if (context is Activity) {
                context.startActivityForResult(settings, 998)
            } else {
                context.startActivity(settings.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
            }
            return
        }
        val apkFile = File(context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "jingtianyan_release.apk")
        val contentUri = FileProvider.getUriForFile(context, context.packageName + ".provider", apkFile)
        val intent = Intent(Intent.ACTION_VIEW)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        intent.setDataAndType(contentUri, "application/vnd.android.package-archive")
        context.startActivity(intent)
    }

    companion object {
        private const val TAG = "===ApkManager==="
    }
}
