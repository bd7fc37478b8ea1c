/*
 * Runs a one-record-at-a-time upload chain for pending sync records, driven by string commands
 * sent to callMethod. A start sets the running flag, broadcasts a begin intent and checks the
 * network and the signed-in member's settings. If uploading is allowed, a coroutine on a
 * single-thread dispatcher picks the oldest unfinished, unpaused record, reads its valueForBackend
 * column from that app's database and hands it to an AutoUploadTask. The shared callback then
 * removes the record from uploadingIds, broadcasts a task-finish intent and calls next, which
 * repeats the check, after five seconds on a retry. The chain stops when no record is left, when
 * the network or settings forbid uploading, when no member is signed in, or when stop is called.
 */
package com.alibaba.ib.camera.mark.core.service.upload

import android.content.Context
import android.content.Intent
import com.alibaba.ib.camera.mark.IBApplication
import com.alibaba.ib.camera.mark.core.model.IBAccount
import com.alibaba.ib.camera.mark.core.service.aliyun.oss.OSSManager
import com.alibaba.ib.camera.mark.core.storage.DBContext
import com.alibaba.ib.camera.mark.core.storage.IBOrmLiteSqliteOpenHelper
import com.alibaba.ib.camera.mark.core.storage.StorageOperate
import com.alibaba.ib.camera.mark.core.storage.entity.IBBizSycDbBean
import com.alibaba.ib.camera.mark.core.storage.utils.DBExceptionReportUtil
import com.alibaba.ib.camera.mark.core.util.network.CpNetEnum
import com.alibaba.ib.camera.mark.core.util.network.CpNetUtil
import com.alibaba.ib.camera.mark.core.util.tracker.TrackerP
import com.alibaba.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper
import com.alibaba.j256.ormlite.dao.Dao
import com.mpaas.mas.adapter.api.MPLogger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import java.util.concurrent.Executors
import java.util.concurrent.atomic.AtomicInteger

private const val TAG = "===AutoUploadBizProvider"

class AutoUploadBizProvider(val context: Context) : IBProviderInterface {

    /**
     * Chain steps launched here run one after another on the same single worker thread.
     */
    private val scope = CoroutineScope(Executors.newSingleThreadExecutor().asCoroutineDispatcher())

    /**
     * 正在执行数据的ids
     */
    private val uploadingIds = arrayListOf<Int>()

    /**
     * 用户暂定 正在执行的数据ids
     */
    private val pausedIds = arrayListOf<Int>()

    /**
     * 1: runnint, 0 :stop
     */
    private var status = AtomicInteger(AutoUploadStatus.STOP.value)

    /**
     * 所有任务共用的回调，执行前先设置当前数据
     */
    private val autoUploadTaskCallBack = object : AutoUploadTaskCallBack {
        // Holds the record of the task in flight; reading it before setBean has run throws, so the
        // callbacks must fire only after a record has been picked.
        lateinit var ibBizSycDbBean: IBBizSycDbBean

        fun setBean(bean: IBBizSycDbBean) {
            ibBizSycDbBean = bean
        }

        // Normal finish: the next record is checked at once.
        override fun onTaskComplete() {
            dequeue(ibBizSycDbBean)
            sendTaskFinish(ibBizSycDbBean)
            // 开启 下一条数据的处理
            next(false)
        }

        // Also called directly when a record's row cannot be read; next(true) waits five seconds
        // before the next check.
        override fun onTaskRetry() {
            dequeue(ibBizSycDbBean)
            sendTaskFinish(ibBizSycDbBean)
            // 开启 下一条数据的处理
            next(true)
        }
    }

    /**
     * Kept in status as its Int value, so getStatus reports 1 while running and 0 when stopped.
     */
    enum class AutoUploadStatus(val value: Int) {
        RUNING(1), STOP(0)
    }

    /**
     * Unknown method names do nothing and never invoke the callback; for the id commands, non-Int
     * data is only logged and the callback is not invoked either.
     */
    override fun callMethod(method: String, data: Any?, callback: ((Any?) -> Unit)?) {
        when (method) {
            "start" -> {
                startUpload()
            }
            "stop" -> {
                quit(callback)
            }
            "getUploadingIds" -> {
                // Passes the live list itself, so the caller sees later enqueue, dequeue and quit
                // changes.
                callback?.invoke(uploadingIds)
            }
            "getStatus" -> {
                callback?.invoke(status.get())
            }
            "resumeTaskById" -> {
                if (data is Int) {
                    // 恢复的时候 这个id 不再跳过
                    pausedIds.remove(data)
                    // If the chain is already running, startUpload returns at once and the resumed
                    // id is simply picked up by a later query.
                    startUpload()
                    callback?.invoke(null)
                } else {
                    MPLogger.debug(TAG, "resumeTaskById data is not Int, Method is not execute")
                }
            }

            "pauseTaskById" -> {
                if (data is Int) {
                    // 暂停的时候 如果 正在执行 等待当前任务正常执行结束 备注状态
                    // 暂停的时候 如果 没有执行 记录这个id 跳过不执行
                    // 1 记录暂停的任务
                    if (!pausedIds.contains(data)) {
                        // The id is excluded by the notIn filter of every later query; a task
                        // already running for it is not interrupted.
                        pausedIds.add(data)
                    }
                    // 2 正在执行的任务 callback 会自行消费
                    callback?.invoke(null)
                } else {
                    MPLogger.debug(TAG, "pauseTaskById data is not Int, Method is not execute")
                }
            }
        }
    }

    private fun startUpload() {
        if (status.get() == AutoUploadStatus.RUNING.value) {
            // 只能start有效 重复调用，无效
            return
        }

        // Past the guard above, status can only hold STOP here, since only the two enum values are
        // ever stored.
        if (status.get() == AutoUploadStatus.STOP.value) {
            status.set(AutoUploadStatus.RUNING.value)
        }

        val startIntent = Intent("com.alibaba.autoUpload.begin")
        context.sendBroadcast(startIntent)

        // 步骤1：网络检测通过，才启动
        checkNetworkAndStart()

    }

    private fun next(withDelay: Boolean) {
        scope.launch {
            // 发生网络切换的是否 等待五秒钟然后再执行 不间断的去执行是不是会造成其他问题
            if (withDelay) {
                // Five seconds in milliseconds, paused on the worker thread without blocking it.
                delay(5000)
            }
            checkNetworkAndStart()
        }
    }

    private fun checkNetworkAndStart() {
        // 判断网络状态
        IBAccount.getInstance().user?.member?.getMemberId()?.let {
            val netType = CpNetUtil.instance.getNetworkType(IBApplication.instance)
            // Cellular needs the WWAN setting; on confirmed Wi-Fi the result is replaced by the
            // Wi-Fi setting, so Wi-Fi with the Wi-Fi setting off gives false even if the WWAN
            // setting is on; any other network type gives false.
            var canUpload = (netType == CpNetEnum.TYPE_4G || netType == CpNetEnum.TYPE_5G)
                && IBAccount.getInstance().user?.member?.getSetting()?.isWwanAutoUpload() == true
            if (netType == CpNetEnum.TYPE_WIFI && CpNetUtil.instance.isWifi(IBApplication.instance)) {
                canUpload = IBAccount.getInstance().user?.member?.getSetting()?.isWifiAutoUpload() == true
            }

            if (canUpload) {
                // 步骤2 ： 启动任务
                scope.launch {
                    // A stop since the last task ends the chain; only start runs it again.
                    if (status.get() == AutoUploadStatus.STOP.value) {
                        return@launch
                    }

                    // The helper is closed in finally whether or not the query succeeds.
                    val helper = StorageOperate.getDatabaseHelper()

                    var bean: IBBizSycDbBean? = null
                    try {
                        val dao: Dao<IBBizSycDbBean, Int> = helper.getDao(IBBizSycDbBean::class.java)
                        // Oldest createTime first, skipping paused ids and records whose result is
                        // already set; a query error is reported and leaves bean null, which ends
                        // the chain just like an empty queue.
                        bean = dao.queryBuilder().let {
                            it.orderBy("createTime", true)
                            it.where().notIn("id", pausedIds).and().isNull("result")

                            return@let it.queryForFirst()
                        }

                    } catch (e: Exception) {
                        DBExceptionReportUtil.reportException(e)
                    } finally {
                        helper.close()
                    }

                    // Nothing left to upload: broadcast the finish intent and mark the chain
                    // stopped.
                    if (bean == null) {
                        // 没有需要同步的任务了
                        val stopIntent = Intent("com.alibaba.autoUpload.finish")
                        context.sendBroadcast(stopIntent)
                        status.set(AutoUploadStatus.STOP.value)
                    }
                    bean?.let {
                        enqueue(it)

                        // The one shared callback is repointed to each record the chain picks.
                        autoUploadTaskCallBack.setBean(it)
                        val task = AutoUploadTask(autoUploadTaskCallBack)

                        val taskBegin = Intent("com.alibaba.autoUpload.task.begin")
                        taskBegin.putExtra("tableName", it.tableName)
                        taskBegin.putExtra("pk", it.pk)
                        context.sendBroadcast(taskBegin)

                        val valueForBackend: String? = if (it.appId.isNullOrEmpty().not()) {
                            val appId = it.appId!!
                            // Opens the app's own database, under the user path and appId, only
                            // for this read, and closes it in finally.
                            val dbContext = DBContext(StorageOperate.context, "/${StorageOperate.userPath}/$appId")
                            val queryHelper: OrmLiteSqliteOpenHelper =
                                IBOrmLiteSqliteOpenHelper(dbContext, "$appId.db", null, 16)
                            try {
                                val sql = "select * from ${it.tableName} where id = ${it.pk}"
                                val READABLE_DB = queryHelper.readableDatabase
                                var value: String? = null
                                READABLE_DB.rawQuery(sql, null)?.use { cursor ->
                                    // 取第一个 valueForBackend 列的值
                                    rows@ while (cursor.moveToNext()) {
                                        val colCount = cursor.columnCount
                                        if (colCount > 0) {
                                            for (colIndex in 0 until colCount) {
                                                if (cursor.getColumnName(colIndex) == "valueForBackend") {
                                                    value = cursor.getString(colIndex) ?: ""
                                                    break@rows
                                                }
                                            }
                                        }
                                    }
                                }
                                value
                            } catch (e: Exception) {
                                DBExceptionReportUtil.reportException(e)
                                // A read error is treated like a missing row.
                                null
                            } finally {
                                queryHelper.close()
                            }

                        } else {
                            null
                        }

                        // Null covers an empty appId, a missing row or column, and a read error;
                        // the queue record is deleted so later queries skip it.
                        if (valueForBackend == null) {

                            val helper = StorageOperate.getDatabaseHelper()

                            try {
                                val dao: Dao<IBBizSycDbBean, Int> = helper.getDao(IBBizSycDbBean::class.java)
                                val delBuilder = dao.deleteBuilder()
                                delBuilder.where().eq("id", it.id)
                                delBuilder.delete()
                            } catch (e: Exception) {
                                DBExceptionReportUtil.reportException(e)
                            } finally {
                                helper.close()
                            }

                            // Goes through the same path as a task retry: dequeue, finish
                            // broadcast, then next(true).
                            task.callback.onTaskRetry()

                            // 进行埋点的额方法，用于标记 bizId,key ,type 为空

                            TrackerP.trackStepError("upload_biz_failure", "bizNotFound", "", "")
                            return@launch

                        } else {
                            // This coroutine schedules no next step itself; the chain goes on only
                            // when the shared callback is called.
                            task.replaceNebulaUrlFromJson(
                                it.appId,
                                it.tableName,
                                it.pk,
                                valueForBackend
                            )
                        }

                    }

                }

            } else {
                // 当前网络或设置不允许上传，退出
                quit(null)
            }
        } ?: quit(null) // no member (never signed in, or signed out during the chain): stop too
    }

    private fun enqueue(bean: IBBizSycDbBean) {
        MPLogger.debug(TAG, "enqueue()")
        uploadingIds.add(bean.id)
    }

    /**
     * Removes the first matching id by value; an id not in the list is ignored.
     */
    private fun dequeue(bean: IBBizSycDbBean) {
        MPLogger.debug(TAG, "dequeue()")
        uploadingIds.remove(bean.id)
    }

    private fun sendTaskFinish(bean: IBBizSycDbBean) {
        val taskFinish = Intent("com.alibaba.autoUpload.task.finish")
        taskFinish.putExtra("tableName", bean.tableName)
        taskFinish.putExtra("pk", bean.pk)
        context.sendBroadcast(taskFinish)
    }

    /**
     * pausedIds is kept, and a task already in flight is not cancelled: when its callback calls
     * next, the launched step sees STOP and returns.
     */
    private fun quit(callback: ((Any?) -> Unit)?) {
        MPLogger.debug(TAG, "quit()")
        uploadingIds.clear()
        status.set(AutoUploadStatus.STOP.value)
        OSSManager.getInstance().keyBean = null
        callback?.invoke(null)
    }

    interface AutoUploadTaskCallBack {
        fun onTaskComplete()
        fun onTaskRetry()
    }

}
