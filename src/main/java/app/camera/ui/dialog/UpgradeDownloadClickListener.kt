/*
 * Starts an app update download through the system DownloadManager when the upgrade dialog's
 * download button is clicked. It closes the dialog, shows a toast and tracks the URL. It then
 * registers a content observer and a completion receiver held by an ApkManager, clears any old
 * package file and enqueues the request.
 */
package app.camera.ui.dialog

import android.app.DownloadManager
import android.content.IntentFilter
import android.net.Uri
import android.os.Environment
import android.view.View
import com.alibaba.ib.camera.mark.R
import com.alibaba.ib.camera.mark.biz.camera.ui.dialog.UpgradeDialog
import com.alibaba.ib.camera.mark.core.service.download.ApkManager
import com.alibaba.ib.camera.mark.core.util.toast.ShowToast
import com.alibaba.ib.camera.mark.core.util.tracker.TrackerP
import java.io.File

/**
 * 下载更新
 */
class UpgradeDownloadClickListener(private val dialog: UpgradeDialog) : View.OnClickListener {
    override fun onClick(v: View) {
        dialog.dismiss()
        ShowToast.show(dialog.getString(R.string.start_downloading))
        TrackerP.trackCustom(
            "camera_upgrade_click",
            hashMapOf("c2" to dialog.version.downloadUrl)
        )
        val activity = dialog.activity
        // Without a host activity the handler stops after the toast and tracking, and no download
        // is started.
        if (activity != null) {
            val downloadUrl = dialog.version.downloadUrl
            val versionName = dialog.version.versionName
            // Both listeners are attached below before the request is enqueued, so progress and
            // completion of this download reach the manager.
            val manager = ApkManager(activity)
            // 注册下载进度监听与下载完成广播
            manager.contextRef.get()?.contentResolver?.registerContentObserver(
                Uri.parse("content://downloads/my_downloads"), true, manager.downloadObserver
            )
            manager.contextRef.get()?.registerReceiver(
                manager.downloadReceiver, IntentFilter("android.intent.action.DOWNLOAD_COMPLETE")
            )
            // 删除旧的安装包
            val apkFile = File(
                manager.contextRef.get()?.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS),
                "jingtianyan_release.apk"
            )
            // Removes a previous file at the same path that the request writes to below.
            if (apkFile.exists()) {
                apkFile.delete()
            }
            manager.apkUrl = downloadUrl
            val request = DownloadManager.Request(Uri.parse(downloadUrl))
            request.setTitle("版本升级")
            request.setDescription(versionName)
            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
            request.setDestinationInExternalFilesDir(
                manager.contextRef.get(), Environment.DIRECTORY_DOWNLOADS, "jingtianyan_release.apk"
            )
            request.setMimeType("application/vnd.android.package-archive")
            // The flag is reset before enqueue, and the download id returned by enqueue is kept on
            // the manager.
            manager.downloadFinished = false
            manager.downloadId = manager.downloadManager.enqueue(request)
        }
    }
}
