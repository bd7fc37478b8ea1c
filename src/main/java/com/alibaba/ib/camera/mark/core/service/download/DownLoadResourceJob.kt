/*
 * Keeps a database-backed queue of files to download and a single background thread that works
 * through it. Callers insert, reset or delete IBDownLoadResourceBean rows keyed by url or groupId,
 * then wake the thread. The thread reloads every row with status 0 and downloads each to a temp
 * folder, copies it into resource/download under the MD5 hex of its url plus extension, sets
 * status 2 and tells the top H5 page. A failed download sets status 1. queryGroupState and
 * queryVirtualPathByUrl read the same table and folder back, and wakeUp and run share needResync
 * and isWaiting under the thread's monitor so that no wake-up is lost.
 */
package com.alibaba.ib.camera.mark.core.service.download

import com.alibaba.fastjson.JSONObject
import com.alibaba.ib.camera.mark.IBApplication
import com.alibaba.ib.camera.mark.core.network.entity.DownLoadResourceVirtualPath
import com.alibaba.ib.camera.mark.core.network.entity.QueryGroupStateItem
import com.alibaba.ib.camera.mark.core.network.entity.QueryGroupStateModel
import com.alibaba.ib.camera.mark.core.storage.StorageOperate
import com.alibaba.ib.camera.mark.core.storage.entity.IBDownLoadResourceBean
import com.alibaba.ib.camera.mark.core.storage.utils.DBExceptionReportUtil
import com.alibaba.j256.ormlite.dao.Dao
import com.alibaba.j256.ormlite.stmt.DeleteBuilder
import com.alibaba.j256.ormlite.stmt.QueryBuilder
import com.alibaba.j256.ormlite.stmt.UpdateBuilder
import com.alipay.mobile.h5container.service.H5Service
import com.alipay.mobile.nebula.util.H5FileUtil
import com.mpaas.framework.adapter.api.MPFramework
import com.mpaas.mas.adapter.api.MPLogger
import java.io.File
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.util.concurrent.CopyOnWriteArrayList

object DownLoadResourceJob {

    /**
     * For each resource, looks up an existing row by url. If reload is set, a found row is reset
     * to status 0 with the new signUrl and time, whatever its status. Without reload, only rows
     * with status 0 or 1 are reset, and an unknown url is inserted. The thread is woken if at
     * least one resource was not skipped.
     */
    fun addResourceList(resourceList: List<IBDownLoadResourceBean>) {
        //入库
        var hasData = false
        for (resource in resourceList) {
            // Each database step opens its own helper and closes it in finally. A failed lookup is
            // reported and yields null, so that resource goes to the insert branch.
            val helper = StorageOperate.getDatabaseHelper()
            val bean = try {
                val dao: Dao<IBDownLoadResourceBean, Int> = helper.getDao(IBDownLoadResourceBean::class.java)
                //查询是否存在
                val queryBuilder: QueryBuilder<IBDownLoadResourceBean, Int> = dao.queryBuilder()
                val where = queryBuilder.where()
                where.eq("url", resource.url)
                queryBuilder.queryForFirst()
            } catch (e: Exception) {
                DBExceptionReportUtil.reportException(e)
                null
            } finally {
                helper.close()
            }

            if (resource.reload && bean != null) {
                bean.status = 0
                bean.signUrl = resource.signUrl//更新
                bean.createTime = System.currentTimeMillis()

                val updateHelp = StorageOperate.getDatabaseHelper()
                try {
                    updateHelp.getDao<Dao<IBDownLoadResourceBean, Int>, IBDownLoadResourceBean>(IBDownLoadResourceBean::class.java).update(bean)
                } catch (e: Exception) {
                    DBExceptionReportUtil.reportException(e)
                } finally {
                    updateHelp.close()
                }
            } else if (bean != null) {
                // For example, a row already at status 2 with reload false is skipped here before
                // hasData is set, so a list made only of such rows never wakes the thread.
                if (bean.status != 0 && bean.status != 1) continue
                bean.status = 0
                bean.signUrl = resource.signUrl//更新
                bean.createTime = System.currentTimeMillis()

                val updateHelp = StorageOperate.getDatabaseHelper()
                try {
                    updateHelp.getDao<Dao<IBDownLoadResourceBean, Int>, IBDownLoadResourceBean>(IBDownLoadResourceBean::class.java).update(bean)
                } catch (e: Exception) {
                    DBExceptionReportUtil.reportException(e)
                } finally {
                    updateHelp.close()
                }
            } else {
                val insertHelper = StorageOperate.getDatabaseHelper()
                try {
                    // The caller's bean is stored as given, so it is queued only if its status is
                    // 0, because restoreFromDB selects status 0 alone.
                    insertHelper.getDao<Dao<IBDownLoadResourceBean, Int>, IBDownLoadResourceBean>(IBDownLoadResourceBean::class.java).createIfNotExists(resource)
                } catch (e: Exception) {
                    DBExceptionReportUtil.reportException(e)
                } finally {
                    insertHelper.close()
                }
            }
            // This is set even when the update or insert above failed and was only reported, so
            // the thread still resyncs.
            hasData = true
        }

        if (hasData) {
            //唤醒
            wake()
        }
    }

    /**
     * Deletes every row whose groupId is in the list. Downloaded files on disk are left in place.
     * A failed delete counts as 0 and does not wake the thread.
     */
    fun removeByGroupIds(groupIds: List<String>) {
        val helper = StorageOperate.getDatabaseHelper()
        val removeCount = try {
            val dao: Dao<IBDownLoadResourceBean, Int> = helper.getDao(IBDownLoadResourceBean::class.java)
            val deleteBuilder: DeleteBuilder<IBDownLoadResourceBean, Int> = dao.deleteBuilder()
            //删除表对应
            deleteBuilder.where().`in`("groupId", groupIds)
            deleteBuilder.delete()
        } catch (e: Exception) {
            DBExceptionReportUtil.reportException(e)
            0
        } finally {
            helper.close()
        }

        // When at least one row was removed, the wake makes the thread rebuild its list from the
        // table, so deleted rows drop out of the queue. A download already in progress is not
        // stopped.
        if (removeCount == 0) {
            return
        }
        // wake up threads and resync
        wake()
    }

    /**
     * Returns the text after the last dot, with the dot added, when it has 1 to 4 characters. For
     * example "a/img.png" gives ".png" and "a/x.jpeg?t=1" gives "". A name with no dot is taken
     * whole, so "abc" gives ".abc".
     */
    fun getFileExtension(filename: String?): String {
        filename ?: return ""
        val array = filename.split('.')
        if (array.isEmpty()) return ""

        val last = array[array.size - 1]
        if (last.isNotEmpty() && last.length < 5) {
            return ".$last"
        }
        return ""
    }

    /**
     * 根据 groupId 查询分组资源索引
     */
    fun queryGroupState(groupIds: List<String>): List<QueryGroupStateModel> {
        // Builds one model per groupId, in input order. isDownloadSuccess is true only when every
        // row of the group has status 2. A group with no rows, or whose query failed, reports true
        // with an empty resources list.
        val groupStateArray = ArrayList<QueryGroupStateModel>()

        for (groupId in groupIds) {
            val groupStateModel = QueryGroupStateModel()
            val items = ArrayList<QueryGroupStateItem>()
            var allDownload = true

            val helper = StorageOperate.getDatabaseHelper()
            val resourceList = try {
                val dao: Dao<IBDownLoadResourceBean, Int> = helper.getDao(IBDownLoadResourceBean::class.java)
                //查询group，下的file列表以及状态等信息
                val queryBuilder: QueryBuilder<IBDownLoadResourceBean, Int> = dao.queryBuilder()
                val where = queryBuilder.where()
                where.eq("groupId", groupId)
                queryBuilder.query()
            } catch (e: Exception) {
                DBExceptionReportUtil.reportException(e)
                emptyList<IBDownLoadResourceBean>()
            } finally {
                helper.close()
            }

            for (resource in resourceList) {
                val item = QueryGroupStateItem(resource.url, resource.errMsg, resource.status)
                // 如果有一个还未下载完成，此group下载未完成
                if (resource.status != 2) {
                    allDownload = false
                }
                items.add(item)
            }

            groupStateModel.groupId = groupId
            groupStateModel.resources = items
            groupStateModel.isDownloadSuccess = allDownload
            groupStateArray.add(groupStateModel)
        }
        return groupStateArray
    }

    /**
     * 根据url列表查询资源本地路径
     */
    fun queryVirtualPathByUrl(urls: List<String>): List<DownLoadResourceVirtualPath> {
        val array = ArrayList<DownLoadResourceVirtualPath>()

        for (url in urls) {
            val md5 = try {
                // The name must match the one downloadResourceSingle gives the file, which is the
                // MD5 of the url's bytes as lowercase hex followed by getFileExtension(url).
                val md = MessageDigest.getInstance("MD5")
                val array = md.digest(url.toByteArray())
                val sb = StringBuffer()
                for (item in array) {
                    // Masking with 0xFF turns the signed byte into 0 to 255, and padding keeps two
                    // characters. Byte -1 gives "ff" and byte 5 gives "05", so the name is 32 hex
                    // characters.
                    var tempStr = Integer.toHexString(item.toInt() and 0xFF)
                    if (tempStr.length < 2) {
                        tempStr = "0$tempStr"
                    }
                    sb.append(tempStr)
                }
                sb.toString()
            } catch (e: NoSuchAlgorithmException) {
                e.printStackTrace()
                ""
            }.replace("/", "")

            val ext = getFileExtension(url)

            // This must match downDir in downloadResourceSingle, which is filesDir plus
            // "/resource/download/".
            val defaultPath = "${IBApplication.instance.filesDir.path}/resource/download/$md5$ext"
            val defaultFile = File(defaultPath)
            if (defaultFile.exists()) {
                array.add(
                    DownLoadResourceVirtualPath(
                        "https://offline-assets.example/resource/download/$md5$ext"
                    )
                )
            } else {
                array.add(
                    DownLoadResourceVirtualPath(
                        null
                    )
                )
            }
        }
        MPLogger.info("===DownLoadResourceJob", "queryVirtualPathByUrl $array")
        return array
    }

    /**
     * The first call also starts the thread, because wakeUp calls start while isRunning is false.
     */
    fun wake() {
        downloadThread.wakeUp()
    }


    /**
     * A Thread can be started only once, so this one instance is started on the first wake and
     * later only notified.
     */
    var downloadThread: DownLoadResourceThread = DownLoadResourceThread()
    class DownLoadResourceThread : Thread() {

        // isRunning is set only in wakeUp, just before start, and nothing here clears it. The
        // three flags are plain fields read both inside and outside synchronized blocks.
        var isRunning = false
        var isWaiting = false
        var needResync = false

        // Holds the in-memory copy of the status-0 rows. It is cleared and refilled on each
        // resync, so the table is what really decides what gets downloaded.
        val resourceList = CopyOnWriteArrayList<IBDownLoadResourceBean>()

        override fun run() {
            MPLogger.info("===DownLoadResourceJob", "DownLoadResourceThread run")

            while (true && isRunning) {
                MPLogger.info("===DownLoadResourceJob", "DownLoadResourceThread while")
                // Checking needResync here lets a wake that arrives during a download refresh the
                // list before the next item is taken.
                while (resourceList.size > 0 || needResync) {
                    //check log store data
                    if (needResync) {
                        needResync = false
                        // Clearing before reloading drops rows deleted by removeByGroupIds and
                        // avoids duplicates of rows that are still at status 0.
                        resourceList.clear()
                        restoreFromDB()
                    }

                    if (resourceList.size <= 0) {
                        MPLogger.info("===DownLoadResourceJob", "DownLoadResourceThread break:resourceList.size <= 0")
                        break
                    }

                    // Items are taken from the end, so rows download in reverse query order. Each
                    // item is removed once its attempt ends, whether it succeeded or failed.
                    val bottom = resourceList[resourceList.size - 1]
                    //下载
                    downloadResourceSingle(IBApplication.instance.filesDir.path, bottom.url, bottom.signUrl, bottom.groupId)
                    resourceList.remove(bottom)
                }

                //wait
                synchronized(this) {
                    try {
                        MPLogger.info("===DownLoadResourceJob", "DownLoadResourceThread isWaiting")
                        if (!needResync) {
                            isWaiting = true
                            (this as java.lang.Object).wait()
                        }
                        MPLogger.info("===DownLoadResourceJob", "DownLoadResourceThread resume")
                    } catch (e: InterruptedException) {
                        e.printStackTrace()
                    }
                }
            }
        }

        // Appends every row with status 0. If the query fails, nothing is added and the loop goes
        // back to waiting.
        private fun restoreFromDB() {
            val helper = StorageOperate.getDatabaseHelper()
            //查询待下载的资源
            val allData = try {
                val dao: Dao<IBDownLoadResourceBean, Int> = helper.getDao(IBDownLoadResourceBean::class.java)
                val queryBuilder: QueryBuilder<IBDownLoadResourceBean, Int> = dao.queryBuilder()
                val where = queryBuilder.where()
                where.eq("status", 0)
                queryBuilder.query()
            } catch (e: Exception) {
                DBExceptionReportUtil.reportException(e)
                emptyList<IBDownLoadResourceBean>()
            } finally {
                helper.close()
            }

            MPLogger.info("===DownLoadResourceJob", "restoreFromDB ${allData.size}")
            resourceList.addAll(allData)
        }

        // Re-reads the row by url and downloads signUrl into downloadTemp. It then copies the file
        // into download, deletes the temp file, sets status 2 for that url and notifies H5 per
        // file. When no row of the group remains below status 2, it also notifies for the group.
        // Any step that throws leads to the status 1 branch below.
        private fun downloadResourceSingle(dir: String, url: String?, signUrl: String?, groupId: String?) {
            MPLogger.info("===DownLoadResourceJob", "downloadResourceSingle $url $groupId")

            // A blank url returns without touching the table, so its row stays at status 0 and
            // comes back on the next resync.
            if (url.isNullOrBlank()) return

            val helper = StorageOperate.getDatabaseHelper()
            val bean = try {
                val dao: Dao<IBDownLoadResourceBean, Int> = helper.getDao(IBDownLoadResourceBean::class.java)
                //查询是否存在
                val queryBuilder: QueryBuilder<IBDownLoadResourceBean, Int> = dao.queryBuilder()
                val where = queryBuilder.where()
                where.eq("url", url)
                queryBuilder.queryForFirst()
            } catch (e: Exception) {
                DBExceptionReportUtil.reportException(e)
                null
            } finally {
                helper.close()
            }

            // Failures are collected here so that the status-1 write happens once, outside the
            // try.
            var exceptionCount: Exception? = null
            try {
                // A row deleted since it was queued lands here, and because bean is null no status
                // is written afterwards.
                if (bean == null) {
                    throw RuntimeException("数据库未找到对应实体")
                }
                if (signUrl.isNullOrBlank()) {
                    throw RuntimeException("signFileUrl 为空")
                }

                val downloadTempDir = "$dir/resource/downloadTemp/"
                val downDir = "$dir/resource/download/"

                val md5 = try {
                    val md = MessageDigest.getInstance("MD5")
                    val array = md.digest(url.toByteArray())
                    val sb = StringBuffer()
                    for (item in array) {
                        var tempStr = Integer.toHexString(item.toInt() and 0xFF)
                        if (tempStr.length < 2) {
                            tempStr = "0$tempStr"
                        }
                        sb.append(tempStr)
                    }
                    sb.toString()
                } catch (e: NoSuchAlgorithmException) {
                    e.printStackTrace()
                    ""
                }.replace("/", "")

                val ext = getFileExtension(url)

                // The file is written only into downloadTemp. It is copied to the path
                // queryVirtualPathByUrl checks only after this call returns true.
                val downlLoadResult = DownLoadManagerDeprecated.download(signUrl, downloadTempDir, "$md5$ext")
                MPLogger.info("===DownLoadResourceJob", "downloadResourceSingle result $downlLoadResult")

                if (!downlLoadResult) throw RuntimeException("资源下载失败")

                //copy
                val from = "$downloadTempDir$md5$ext"
                val to = "$downDir$md5$ext"
                val copyResult = H5FileUtil.copy(from, to, true)
                MPLogger.debug("===DownLoadResourceJob", "srcPath : $from -- dstPath : $to -- copyResult : $copyResult")
                if (!copyResult) throw Exception("资源复制失败")
                //delete
                val del = File(from).delete()
                MPLogger.debug("===DownLoadResourceJob", "delResult : $del")

                val updateHelp = StorageOperate.getDatabaseHelper()
                val dbCount = try {
                    val dao: Dao<IBDownLoadResourceBean, Int> = updateHelp.getDao(IBDownLoadResourceBean::class.java)
                    val updateBuilder: UpdateBuilder<IBDownLoadResourceBean, Int> = dao.updateBuilder()
                    // Updates by url rather than by id, so every row sharing this url becomes
                    // status 2. Zero rows updated, for example when the row was removed meanwhile,
                    // counts as a failure.
                    updateBuilder.updateColumnValue("status", 2)
                    val where = updateBuilder.where()
                    where.eq("url", url)
                    updateBuilder.update()
                } catch (e: Exception) {
                    DBExceptionReportUtil.reportException(e)
                    0
                } finally {
                    updateHelp.close()
                }
                if (dbCount == 0) throw Exception("资源文件入库失败")

                val params = JSONObject()
                params["url"] = url
                params["groupId"] = groupId
                // When no H5 page is on top, the notification is dropped and not retried.
                MPFramework.getExternalService<H5Service>(H5Service::class.java.name).topH5Page?.let {
                    it.bridge.sendDataWarpToWeb("download.completeSingle", params, null)
                }

                //分组更新
                val checkHelper = StorageOperate.getDatabaseHelper()
                val count = try {
                    val dao: Dao<IBDownLoadResourceBean, Int> = checkHelper.getDao(IBDownLoadResourceBean::class.java)
                    val queryBuilder: QueryBuilder<IBDownLoadResourceBean, Int> = dao.queryBuilder()
                    val where = queryBuilder.where()
                    where.eq("groupId", groupId).and().notIn("status", 2)

                    queryBuilder.countOf()
                } catch (e: Exception) {
                    DBExceptionReportUtil.reportException(e)
                    0L
                }finally {
                    checkHelper.close()
                }

                if (count == 0L) {
                    val completeParams = JSONObject()
                    completeParams["groupId"] = groupId
                    MPFramework.getExternalService<H5Service>(H5Service::class.java.name).topH5Page?.let {
                        it.bridge.sendDataWarpToWeb("download.completeGroup", completeParams, null)
                    }
                    MPLogger.info("===DownLoadResourceJob", "notify H5 group complete：$groupId")
                }
                MPLogger.info("===DownLoadResourceJob", "downloadResourceSingle finish $url!")
            } catch (e: Exception) {
                exceptionCount = e
            }

            // Writes the whole row as it was read at the start, with status 1. restoreFromDB skips
            // status 1, so the resource is retried only after addResourceList resets it to 0.
            if (exceptionCount != null) {
                bean?.status = 1
                if (bean != null) {
                    val failureHelp = StorageOperate.getDatabaseHelper()
                    try {
                        failureHelp.getDao<Dao<IBDownLoadResourceBean, Int>, IBDownLoadResourceBean>(IBDownLoadResourceBean::class.java).update(bean)
                    } catch (e: Exception) {
                        DBExceptionReportUtil.reportException(e)
                    } finally {
                        failureHelp.close()
                    }
                }
                MPLogger.info("===DownLoadResourceJob", "资源下载异常 downloadResourceSingle：" + exceptionCount.message)
            }
        }

        // Always sets needResync under the monitor. The first call starts the thread. Later calls
        // notify only while the thread waits; otherwise the running loop sees needResync on its
        // next pass. The inner synchronized re-enters the same monitor.
        fun wakeUp() {
            synchronized(this) {
                needResync = true
                if (!isRunning) {
                    isRunning = true
                    super.start()
                } else if (isWaiting) {
                    isWaiting = false
                    synchronized(this) { (this as java.lang.Object).notify() }
                }
            }
        }
    }
}
