/*
 * Handles "sync.db.set" by registering or refreshing an auto-upload sync record keyed by app id,
 * table name and pk. It looks up an existing IBBizSycDbBean through AutoUploadTask. A missing
 * record is built with the table name and pk; an existing one has its result cleared and is
 * updated rather than created. In both cases the app id is set and the expiry is moved to one year
 * after TimeService's current time. The row is written through a freshly obtained database helper,
 * and afterwards a broadcast with action "com.alibaba.autoUploadBiz" is sent.
 */
package com.alibaba.ib.camera.mark.core.jsbridge.command

import com.alibaba.ib.camera.mark.core.service.upload.AutoUploadTask
import common.utils.ViewBindingAdapters
import android.content.Intent
import com.alibaba.fastjson.JSONObject
import com.alibaba.ib.camera.mark.core.jsbridge.framework.ICommand
import com.alibaba.ib.camera.mark.core.jsbridge.framework.JSResponse
import com.alibaba.ib.camera.mark.core.service.time.TimeService
import com.alibaba.ib.camera.mark.core.storage.StorageOperate
import com.alibaba.ib.camera.mark.core.storage.entity.IBBizSycDbBean
import com.alibaba.ib.camera.mark.core.storage.utils.DBExceptionReportUtil
import com.alipay.mobile.h5container.api.H5BridgeContext
import java.util.Calendar

class SetAutoUploadData : ICommand() {

    override suspend fun execute(context: H5BridgeContext, params: JSONObject): JSResponse<Any?> {
        val tableName = params.getString("tableName")
        val pk = params.getIntValue("pk")
        // getIntValue yields 0 for a missing pk, so 0 counts as absent. For example, params
        // without "pk" return -1 here before any database access.
        if (tableName.isNullOrEmpty() || pk == 0) {
            return JSResponse(-1, "缺少必要参数:tableName或pk")
        }
        // Any throw becomes code -1 with its message. Errors from the DAO calls below are reported
        // and rethrown, so they also end in -1.
        return kotlin.runCatching {
            val appId = ViewBindingAdapters.getAppId(context)
            // A non-null result decides that the write below is an update rather than an insert.
            var oldBean = AutoUploadTask.queryIBSyncBeanByTableNameAndPk(appId, tableName, pk)
            var update = false
            if (oldBean == null) {
                oldBean = IBBizSycDbBean()
                oldBean.tableName = tableName
                oldBean.pk = pk
            } else {
                // 执行更新前，清空上一次结果
                oldBean.result = null
                update = true
            }
            oldBean.appId = appId
            val instance = Calendar.getInstance()
            // Starts from TimeService time, not the device clock read by Calendar.getInstance.
            instance.timeInMillis = TimeService.instance.currentTime()
            // Calendar clamps invalid dates, so Feb 29 plus one year becomes Feb 28 of the next
            // year.
            instance.add(Calendar.YEAR, 1)
            oldBean.expireTime = instance.timeInMillis
            if (update) {
                val helper = StorageOperate.getDatabaseHelper()
                try {
                    helper.getDao(IBBizSycDbBean::class.java).update(oldBean)
                } catch (e: Exception) {
                    DBExceptionReportUtil.reportException(e)
                    throw e
                } finally {
                    // Each branch obtains its own helper and closes it in finally, so it is
                    // released whether the write succeeds or throws.
                    helper.close()
                }
            } else {
                val helper = StorageOperate.getDatabaseHelper()
                try {
                    // ORMLite's createIfNotExists only inserts when no row with the bean's id
                    // already exists.
                    helper.getDao(IBBizSycDbBean::class.java).createIfNotExists(oldBean)
                } catch (e: Exception) {
                    DBExceptionReportUtil.reportException(e)
                    throw e
                } finally {
                    helper.close()
                }
            }
            // Sent only after the database write did not throw. Without an activity no broadcast goes out.
            context.activity?.sendBroadcast(Intent("com.alibaba.autoUploadBiz"))
            JSResponse<Any?>(0, "ok")
        }.getOrElse {
            JSResponse(-1, "同步数据插入失败 ${it.message ?: ""}")
        }
    }

    override fun getName(): String {
        return "sync.db.set"
    }
}
