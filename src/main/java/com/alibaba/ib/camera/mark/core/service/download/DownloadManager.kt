/*
 * Batches file downloads and fetches them one at a time into the app's private resource folder,
 * then records each finished file in the local database. addDownloadTask turns a DownloadTask into
 * a downloader task and holds it in tasks. start() hands the whole batch to queueSet in a
 * background coroutine. queueSet reports every event to downloadListener, which mostly logs, but
 * on completion inserts or updates a DownloadBean row keyed by the file name.
 */
package com.alibaba.ib.camera.mark.core.service.download

import com.alibaba.ib.camera.mark.IBApplication
import com.alibaba.ib.camera.mark.core.storage.StorageOperate
import com.alibaba.ib.camera.mark.core.storage.entity.DownloadBean
import com.alibaba.ib.camera.mark.core.storage.utils.DBExceptionReportUtil
import com.liulishuo.filedownloader.BaseDownloadTask
import com.liulishuo.filedownloader.FileDownloader
import com.liulishuo.filedownloader.FileDownloadListener
import com.liulishuo.filedownloader.FileDownloadQueueSet
import com.mpaas.mas.adapter.api.MPLogger
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

object DownloadManager {

    private val resourcePath = "/resource/download"
    /**
     * Absolute folder for every download: the app's internal files directory plus resourcePath,
     * for example <filesDir>/resource/download.
     */
    val resourceRootPath = IBApplication.instance.filesDir.path + resourcePath

    /**
     * Tasks waiting for the next start(); start() empties it.
     */
    private val tasks = mutableListOf<BaseDownloadTask>()

    private val downloadListener = object : FileDownloadListener() {
        override fun error(task: BaseDownloadTask, e: Throwable) {
            MPLogger.debug("===DownloadManager===", "error : ${task.path} : $e")
        }

        override fun pending(task: BaseDownloadTask?, soFarBytes: Int, totalBytes: Int) {
        }

        // Finds the DownloadBean whose fileId equals the downloaded file name, then inserts or
        // updates it. Each database step opens its own helper and closes it in finally. Failures
        // are reported, not thrown, so a failed lookup leads on to an insert attempt.
        override fun completed(task: BaseDownloadTask) {
            MPLogger.debug("===DownloadManager===", "completed : ${task.path}")

            // check db existence
            val downloadDBHelper = StorageOperate.getDatabaseHelper()
            var downloadBean: DownloadBean? = null
            try {
                val downloadBeanDao = downloadDBHelper.getDao(DownloadBean::class.java)
                val queryBuilder = downloadBeanDao.queryBuilder()
                queryBuilder.where().eq("fileId", task.filename)
                downloadBean = queryBuilder.queryForFirst()
            } catch (e: Exception) {
                DBExceptionReportUtil.reportException(e)
            } finally {
                downloadDBHelper.close()
            }

            // No row yet: build one with status 1, the size and URL from the task, and the task
            // tag as md5 when a tag is set.
            if (null == downloadBean) {
                // add
                val d = DownloadBean()
                task.tag?.let { d.md5 = it.toString() }
                d.fileId = task.filename ?: ""
                d.url = task.url ?: ""
                // For filename a.zip this becomes the fixed host followed by
                // /resource/download/a.zip, the same relative path used on disk.
                d.virtualPath = "https://offline-assets.example${resourcePath}/${task.filename ?: ""}"
                d.status = 1
                d.fileSize = task.smallFileTotalBytes

                val downloadDBHelper = StorageOperate.getDatabaseHelper()
                var createBean: DownloadBean? = null
                try {
                    val downloadBeanDao = downloadDBHelper.getDao(DownloadBean::class.java)
                    createBean = downloadBeanDao.createIfNotExists(d)
                } catch (e: java.lang.Exception) {
                    DBExceptionReportUtil.reportException(e)
                } finally {
                    downloadDBHelper.close()
                }
            } else {
                // update
                task.tag?.let { downloadBean.md5 = it.toString() }
                downloadBean.url = task.url ?: ""
                downloadBean.status = 1

                val downloadDBHelper = StorageOperate.getDatabaseHelper()
                try {
                    val downloadBeanDao = downloadDBHelper.getDao(DownloadBean::class.java)
                    downloadBeanDao.update(downloadBean)
                } catch (e: java.lang.Exception) {
                    DBExceptionReportUtil.reportException(e)
                } finally {
                    downloadDBHelper.close()
                }
            }
        }

        override fun warn(task: BaseDownloadTask) {
            MPLogger.debug("===DownloadManager===", task.path)
        }

        override fun paused(task: BaseDownloadTask, soFarBytes: Int, totalBytes: Int) {
            MPLogger.debug("===DownloadManager===", task.path)
        }

        override fun progress(task: BaseDownloadTask, soFarBytes: Int, totalBytes: Int) {
            MPLogger.debug(
                "===DownloadManager",
                "progress : ${task.path} : $soFarBytes : $totalBytes"
            )
        }

    }

    /**
     * Downloads again even when the file already exists and retries a failed task up to three
     * times before error(). Callbacks run synchronously on the downloader's thread instead of
     * being posted to the main thread.
     */
    private val queueSet = FileDownloadQueueSet(downloadListener).also {
        it.setForceReDownload(true)
        it.setAutoRetryTimes(3)
        it.setSyncCallback(true)
    }

    /**
     * Queues the file for the next start(). It lands in resourceRootPath under its filename; with
     * no filename the name the server gives is kept.
     */
    fun addDownloadTask(task: DownloadTask) {
        val downloadTask = FileDownloader.getImpl().create(task.url)
        if (task.filename == null) {
            downloadTask.setPath(resourceRootPath, true)
        } else {
            downloadTask.setPath("$resourceRootPath/${task.filename}")
        }
        tasks.add(downloadTask)
    }

    fun start() {
        // Snapshot, then clear, so tasks added while this batch runs wait for the next start().
        val pending = tasks.toList()
        tasks.clear()
        GlobalScope.launch {
            // Tasks run one after another in list order; start() must follow downloadSequentially
            // for the queue to begin.
            queueSet.downloadSequentially(pending)
            queueSet.start()
        }
    }
}
