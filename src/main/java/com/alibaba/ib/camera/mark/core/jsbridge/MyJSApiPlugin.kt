/*
 * Registers JavaScript bridge actions with the H5 container and answers calls from web pages.
 * onPrepare registers a fixed set of action names plus every command name from JSAPIDispatcher.
 * handleEvent runs a matching dispatcher command on an IO coroutine and replies through
 * sendJsResponse; if no command matches, it only records page views for h5PageFinished.
 * interceptEvent handles the fixed ib* actions inline: account and project info, per-app database
 * access, image picking, preview and upload, toasts, logout and cached data. Each reply is sent
 * through the bridge context and also reported to TrackerP under event 14001.
 */
package com.alibaba.ib.camera.mark.core.jsbridge

import android.annotation.SuppressLint
import android.content.Intent
import android.database.Cursor
import android.database.sqlite.SQLiteException
import android.net.Uri

import com.alibaba.fastjson.JSONObject
import com.alibaba.ib.camera.mark.IBApplication
import com.alibaba.ib.camera.mark.biz.camera.IBCaptureActivity
import com.alibaba.ib.camera.mark.biz.camera.repository.local.CacheLocalDataSource
import com.alibaba.ib.camera.mark.core.jsbridge.framework.ICommand
import com.alibaba.ib.camera.mark.core.jsbridge.framework.JSAPIDispatcher
import com.alibaba.ib.camera.mark.core.jsbridge.framework.JSResponse
import com.alibaba.ib.camera.mark.core.model.CLIENTTYPE
import com.alibaba.ib.camera.mark.core.model.IBAccount
import com.alibaba.ib.camera.mark.core.network.entity.ProjectModel
import com.alibaba.ib.camera.mark.core.network.framework.HttpController
import com.alibaba.ib.camera.mark.core.storage.DBContext
import com.alibaba.ib.camera.mark.core.storage.IBOrmLiteSqliteOpenHelper
import com.alibaba.ib.camera.mark.core.storage.StorageOperate
import com.alibaba.ib.camera.mark.core.storage.entity.IBResourceDBBean
import com.alibaba.ib.camera.mark.core.storage.utils.DBExceptionReportUtil
import com.alibaba.ib.camera.mark.core.util.IBProviderManager
import com.alibaba.ib.camera.mark.core.util.media.MediaFile
import com.alibaba.ib.camera.mark.core.util.oss.BizOSSUtil
import com.alibaba.ib.camera.mark.core.util.toast.ShowToast
import com.alibaba.ib.camera.mark.core.util.tracker.TrackerP
import com.alibaba.j256.ormlite.dao.Dao
import com.alibaba.mpaasdb.MPSQLiteDatabase
import com.alipay.android.phone.mobilecommon.multimediabiz.biz.storage.tools.LocalIdTool
import com.alipay.mobile.h5container.api.H5BridgeContext
import com.alipay.mobile.h5container.api.H5Event
import com.alipay.mobile.h5container.api.H5EventFilter
import com.alipay.mobile.h5container.api.H5SimplePlugin
import com.alipay.mobile.nebula.activity.H5ActivityResultManager
import com.alipay.mobile.nebula.util.H5Utils
import com.alipay.mobile.nebulacore.ui.H5Activity
import com.mpaas.mas.adapter.api.MPLogger

import jsbridge.handlers.ImagePickResultCallback

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async

import java.util.HashMap

/**
 * Holds no state of its own; each reply is built from the event, the bridge context and app-wide
 * singletons such as IBAccount, StorageOperate and CacheLocalDataSource.
 */
class MyJSApiPlugin : H5SimplePlugin() {
    /**
     * Dispatcher command names are added after the fixed names, so a command that shares a fixed
     * name is matched first by handleEvent.
     */
    override fun onPrepare(filter: H5EventFilter) {
        super.onPrepare(filter)
        filter.addAction("ibUserInfo")
        filter.addAction("ibProjectInfo")
        filter.addAction("ibShowAlert")
        filter.addAction("ibExecuteDbUpdate")
        filter.addAction("ibExecuteDbQuery")
        filter.addAction("openAlbumTask")
        filter.addAction("ibPreviewImage")
        filter.addAction("ibUploadImage")
        filter.addAction("ibNeedLogin")
        filter.addAction("ibOfflineData")
        filter.addAction("ibChooseImage")
        filter.addAction("ibProjectCacheData")
        filter.addAction("h5PageFinished")
        for (command in JSAPIDispatcher.getCommands()) {
            filter.addAction(command.getName())
        }
    }

    override fun handleEvent(event: H5Event, context: H5BridgeContext): Boolean {
        // The first command whose name equals the action wins, and a match takes priority over the
        // h5PageFinished branch below.
        val command = JSAPIDispatcher.getCommands().firstOrNull { it.getName() == event.action }
        if (command != null) {
            try {
                // The command runs on an IO coroutine, so this method returns true before the
                // command finishes. The outer try only guards starting the coroutine; failures
                // inside it are caught by the inner try.
                CoroutineScope(Dispatchers.IO).async {
                    try {
                        val eventParam = event.param
                        // Async commands hand their response to a callback, while sync commands
                        // return it directly; a null return from a sync command sends nothing back
                        // to the page.
                        if (command.isAsync()) {
                            command.executeAsync(context, eventParam) { jsResp ->
                                sendJsResponse(event, context, command, jsResp)
                            }
                        } else {
                            val jsResp = command.execute(context, eventParam)
                            if (jsResp != null) {
                                sendJsResponse(event, context, command, jsResp)
                            }
                        }
                    } catch (e: Throwable) {
                        MPLogger.debug("===JSAPIDispatcher", "jsBridgeError ： ${e.localizedMessage}")
                        // Any throwable from the command becomes a code -1 response, which
                        // sendJsResponse reports as unsuccessful.
                        sendJsResponse(event, context, command, JSResponse<Any>(-1, e.message ?: ""))
                    }
                }
            } catch (e: Throwable) {
                MPLogger.debug("===JSAPIDispatcher", "jsBridgeError ： ${e.localizedMessage}")
            }

            return true
        }
        when (event.action) {
            "h5PageFinished" -> {
                // The event is consumed only when its url param is a non-empty String; otherwise
                // control falls through and the method returns false.
                val url = event.param["url"]
                if (url is String && url.isNotEmpty()) {
                    MPLogger.debug("===MyJSApiPlugin", "H5_PAGE_FINISHED : $url")
                    TrackerP.recordPageView(url)
                    return true
                }
            }
        }
        return false
    }

    /**
     * Most branches reply and then fall out of the when to return false. Early returns of true
     * happen in openAlbumTask, ibUploadImage, the camera case of ibChooseImage, and the two
     * database actions when the page is not an H5Activity.
     */
    override fun interceptEvent(event: H5Event, context: H5BridgeContext): Boolean {
        when (event.action) {
            "ibUserInfo" -> {
                // The token comes from HttpController.defaultPair, not from the user object;
                // buildResult drops the token key from the tracked copy of this map.
                val result = HashMap<String, Any?>()
                val user = IBAccount.getInstance().user
                result["memberId"] = user?.member?.getMemberId()
                result["name"] = user?.member?.getMemberName()
                result["token"] = HttpController.defaultPair.first
                result["orgId"] = user?.organization?.getOrgId()
                result["orgName"] = user?.organization?.getOrgName()
                context.sendBridgeResult(buildResult(event, "0", "ok", result))
            }
            "ibProjectInfo" -> {
                // Workbench clients use the member's current project directly. Other clients read
                // the project id configured for the current app id (an empty string when there is
                // none) and pick the own project whose id, as a string, matches it.
                val targProject: ProjectModel?
                if (IBAccount.getInstance().user?.member?.getClientType() == CLIENTTYPE.WORKBENCH) {
                    targProject = IBAccount.getInstance().user?.member?.getCurrentProject()?.toProjectModel()
                } else {
                    val getAppId = IBAccount.getInstance().user?.member?.getCurrentAppId()
                    val targId = IBAccount.getInstance().user?.member?.getSetting()?.getProjectByApp(getAppId ?: "")
                    val list = IBAccount.getInstance().user?.member?.getCurrentApp()?.getOwnProjects()
                    // If the app, its project list or the setting is missing, targProject stays
                    // null.
                    targProject = list?.filter { it.toProjectModel()?.projectId.toString() == targId }?.firstOrNull()?.toProjectModel()
                }
                // No result is sent when the project cannot be resolved
                if (targProject != null) {
                    val result = HashMap<String, Any?>()
                    result["projectId"] = targProject.projectId
                    result["projectName"] = targProject.projectName
                    context.sendBridgeResult(buildResult(event, "0", "ok", result))
                }
            }
            "ibExecuteDbUpdate" -> {
                // The SQL text is run as given against a per-app database opened through
                // IBOrmLiteSqliteOpenHelper with version 16.
                val key = event.param.getString("key")
                val sql = event.param.getString("sql")
                // The appId is read from the H5Activity session params, so any other host activity
                // gets errCode 1 without the database being opened.
                if (context.activity !is H5Activity) {
                    context.sendBridgeResult(buildResult(event, "1", "当前页面非H5Activity，无法获取appId", null))
                    return true
                }
                val appId = H5Utils.getString((context.activity as H5Activity).h5Session.params, "appId")
                // Worked example: with userPath u and appId 2021, the directory is /u/2021 and the
                // file is 2021.db.
                val userDB = "/${StorageOperate.userPath}/$appId"
                val helper = IBOrmLiteSqliteOpenHelper(DBContext(StorageOperate.context, userDB), "$appId.db", null, 16)
                val db = helper.writableDatabase
                try {
                    // execSQL returns no rows, so success replies with errCode 0 and null data.
                    // Any exception's toString becomes the message with errCode 1.
                    db.execSQL(sql)
                    context.sendBridgeResult(buildResult(event, "0", "ok", null))
                } catch (e: SQLiteException) {
                    context.sendBridgeResult(buildResult(event, "1", e.toString(), null))
                } catch (e: NullPointerException) {
                    context.sendBridgeResult(buildResult(event, "1", e.toString(), null))
                } catch (e: Exception) {
                    context.sendBridgeResult(buildResult(event, "1", e.toString(), null))
                } finally {
                    // The database is closed in every outcome, after the reply has been sent.
                    db.close()
                }
            }
            "ibExecuteDbQuery" -> {
                val key = event.param.getString("key")
                val sql = event.param.getString("sql")
                if (context.activity !is H5Activity) {
                    context.sendBridgeResult(buildResult(event, "1", "当前页面非H5Activity，无法获取appId", null))
                    return true
                }
                val appId = H5Utils.getString((context.activity as H5Activity).h5Session.params, "appId")
                val userDB = "/${StorageOperate.userPath}/$appId"
                val helper = IBOrmLiteSqliteOpenHelper(DBContext(StorageOperate.context, userDB), "$appId.db", null, 16)
                // The database is opened readable, and queryRows returns each row as a map from
                // column name to string value.
                val db = helper.readableDatabase
                try {
                    val rows: ArrayList<HashMap<String, Any?>> = queryRows(db, sql)
                    context.sendBridgeResult(buildResult(event, "0", "ok", rows))
                } catch (e: SQLiteException) {
                    context.sendBridgeResult(buildResult(event, "1", e.toString(), null))
                } catch (e: NullPointerException) {
                    context.sendBridgeResult(buildResult(event, "1", e.toString(), null))
                } catch (e: Exception) {
                    context.sendBridgeResult(buildResult(event, "1", e.toString(), null))
                } finally {
                    db.close()
                }
            }
            "openAlbumTask" -> {
                // Asks the system document picker for any image MIME type.
                val intent = Intent()
                intent.addCategory(Intent.CATEGORY_OPENABLE)
                intent.type = "image/*"
                intent.action = Intent.ACTION_OPEN_DOCUMENT
                // The picked image comes back through ImagePickResultCallback (request 999)
                context.activity?.startActivityForResult(intent, 999)
                // The callback is handed the bridge context, this plugin and the event, so it can
                // answer this call once the activity result arrives.
                H5ActivityResultManager.getInstance().put(ImagePickResultCallback(context, this, event))
                return true
            }
            "ibPreviewImage" -> {
                try {
                    val mediaUri = event.param.getString("imageId")
                    val imagePath: String? = MediaFile.getPathFromUri(IBApplication.instance, Uri.parse(mediaUri))
                    MPLogger.info("===MyJSApiPlugin", "GET_PREVIEW_IMAGER: imagePath->" + imagePath)
                    val mediaId = LocalIdTool.get().encodeToLocalId(imagePath)
                    val resourceId = "https://resource/${mediaId}.image"
                    val result = HashMap<String, Any?>()
                    result["imageId"] = mediaId
                    result["resourceId"] = resourceId
                    result["thumbData"] = ""
                    context.sendBridgeResult(buildResult(event, "0", "ok", result))
                } catch (e: Throwable) {
                    MPLogger.error("===MyJSApiPlugin", "interceptEvent: ibPreviewImage", e)
                    context.sendBridgeResult(buildResult(event, "1", e.message ?: "", null))
                }
            }
            "ibUploadImage" -> {
                // There are three outcomes. A URL without the resource prefix is echoed back as
                // its own access URL, a resource URL with a stored accessURL returns that value,
                // and otherwise the file is uploaded.
                val imageUrl = event.param.getString("imageId")
                val preserve = event.param.getBoolean("needPreserve ")
                MPLogger.info("===MyJSApiPlugin", "UPLOAD_IMAGE->" + (preserve ?: false) + " " + imageUrl)
                try {
                    val result = HashMap<String, Any?>()
                    if (imageUrl.startsWith("https://resource")) {
                        var accessURL: String? = null
                        var tdRes: IBResourceDBBean? = null
                        // Looks up the first IBResourceDBBean row whose nebulaURL equals the
                        // requested URL. A database error is reported and treated as no record,
                        // and the helper is closed either way.
                        StorageOperate.getDatabaseHelper().let { helper ->
                            try {
                                val resDao: Dao<IBResourceDBBean, Int> = helper.getDao(IBResourceDBBean::class.java)
                                val mABResourceDao = resDao.queryBuilder()
                                mABResourceDao.where().eq("nebulaURL", imageUrl)
                                tdRes = mABResourceDao.queryForFirst()
                                accessURL = tdRes?.accessURL
                            } catch (e: Exception) {
                                DBExceptionReportUtil.reportException(e)
                            } finally {
                                helper.close()
                            }
                        }

                        // Upload the local file when no uploaded copy is recorded yet
                        if (tdRes == null || accessURL.isNullOrEmpty()) {
                            val mediaId = imageUrl.substringAfterLast('/').removeSuffix(".image")
                            val mediaPath = LocalIdTool.get().decodeToPath(mediaId).removePrefix("file://")
                            // The upload runs on an IO coroutine, so the reply arrives after this
                            // method has returned true. A non-zero upload code is passed to the
                            // page as errCode, with the second value as the message.
                            CoroutineScope(Dispatchers.IO).async {
                                try {
                                    val res = BizOSSUtil.getInstance().uploadPicture(mediaPath)
                                    MPLogger.info("===MyJSApiPlugin", "interceptEvent: UPLOAD_IMAGE code->" + res.first + " accessUrl->" + res.second)
                                    if (res.first == 0) {
                                        result["imageId"] = imageUrl
                                        result["accessURL"] = res.second
                                        context.sendBridgeResult(buildResult(event, "0", "ok", result))
                                    } else {
                                        context.sendBridgeResult(buildResult(event, res.first.toString(), res.second ?: "", null))
                                    }
                                } catch (e: Throwable) {
                                    MPLogger.error("===MyJSApiPlugin", "interceptEvent: ibUploadImage", e)
                                    context.sendBridgeResult(buildResult(event, "1", e.message ?: "", null))
                                }
                            }
                        } else {
                            result["imageId"] = imageUrl
                            result["accessURL"] = tdRes?.accessURL ?: ""
                            context.sendBridgeResult(buildResult(event, "0", "ok", result))
                        }
                    } else {
                        result["imageId"] = imageUrl
                        result["accessURL"] = imageUrl
                        context.sendBridgeResult(buildResult(event, "0", "ok", result))
                    }
                } catch (e: Throwable) {
                    MPLogger.error("===MyJSApiPlugin", "interceptEvent: ibUploadImage", e)
                    context.sendBridgeResult(buildResult(event, "1", e.message ?: "", null))
                }
                // This branch returns true on every path, including failures.
                return true
            }
            "ibShowAlert" -> {
                val msg = event.param.getString("msg")
                // Only shows the message as a toast; no bridge result is sent for this action.
                ShowToast.show(msg)
            }
            "ibNeedLogin" -> {
                // Success is sent before logout is attempted, so the page gets errCode 0 even when
                // no account provider exists.
                context.sendBridgeResult(buildResult(event, "0", "ok", null))
                val providers = IBProviderManager.getProviders()
                val provider = if (providers == null) {
                    MPLogger.debug("IBUtil", "providerMap is null")
                    null
                } else {
                    providers["accountProvider"]
                }
                // Without an account provider nothing more happens and false is returned.
                if (provider == null) {
                    return false
                }
                // When the provider invokes the callback, the hosting activity is finished.
                provider.callMethod("logout", null) {
                    MPLogger.debug("===MyJSApiPlugin", "logout status success")
                    context.activity?.finish()
                }
            }
            "ibOfflineData" -> {
                // Replies with the H5 offline data held by CacheLocalDataSource, whatever shape it
                // has.
                context.sendBridgeResult(buildResult(event, "0", "ok", CacheLocalDataSource.getInstance().getH5OfflineData()))
            }
            "ibChooseImage" -> {
                // Only the camera source is supported; it opens IBCaptureActivity and reuses
                // request code 999 and ImagePickResultCallback, as openAlbumTask does. Any other
                // source, including a missing one, gets errCode 1.
                val type = event.param.getString("source")
                if (type != "camera") {
                    context.sendBridgeResult(buildResult(event, "1", "不支持的操作${type}", null))
                } else {
                    context.activity?.startActivityForResult(Intent(context.activity, IBCaptureActivity::class.java).apply { putExtra("type", "camera") }, 999)
                    H5ActivityResultManager.getInstance().put(ImagePickResultCallback(context, this, event))
                    return true
                }
            }
            "ibProjectCacheData" -> {
                // A missing project id or bizName falls back to an empty string before the cache
                // is read.
                val projectId = IBAccount.getInstance().user?.member?.getCurrentProjectId() ?: ""
                val bizName = event.param.getString("bizName") ?: ""
                context.sendBridgeResult(buildResult(event, "0", "ok", CacheLocalDataSource.getInstance().getCacheData(projectId, bizName)))
            }
            else -> MPLogger.error("===MyJSApiPlugin", "interceptEvent: uncatch action->" + event.action, null)
        }
        return false
    }


    /**
     * Collects each row as a map from column name to getString value, so numbers come back as
     * text; when two columns share a name, the later one overwrites the earlier. Errors from
     * rawQuery or from reading reach the caller, while the cursor is still closed and a close
     * error is only logged.
     */
    @SuppressLint("Recycle")
    fun queryRows(db: MPSQLiteDatabase, sql: String): ArrayList<HashMap<String, Any?>> {
        val rows: ArrayList<HashMap<String, Any?>> = ArrayList()
        var cursor: Cursor? = null
        try {
            cursor = db.rawQuery(sql, null)
            while (cursor.moveToNext()) {
                val item: HashMap<String, Any?> = HashMap()
                for (index in 0 until cursor.columnCount) {
                    item.set(cursor.getColumnName(index), cursor.getString(index))
                }
                rows.add(item)
            }
        } finally {
            try {
                cursor?.close()
            } catch (e: Exception) {
                MPLogger.debug("===MyJSApiPlugin", "close cursor : ${e.localizedMessage}")
            }
        }
        return rows
    }

    // Builds the bridge result and reports it; large lists are tracked by their size only
    fun buildResult(event: H5Event, errCode: String, errorMsg: String, resultData: Any?): JSONObject {
        // The page receives exactly these three keys, and errCode "0" means success both to the
        // page and in the c3 tracking flag.
        val result = JSONObject()
        result["errCode"] = errCode
        result["errorMsg"] = errorMsg
        result["resultData"] = resultData

        var params: Map<String, String>
        // Example: a query returning 25 rows is tracked with resultData 25, while a list of 10 or
        // fewer items, or any non-list, is tracked in full.
        if (resultData is List<*> && resultData.size > 10)
        {
            val resultParam = JSONObject()
            resultParam["errCode"] = errCode
            resultParam["errorMsg"] = errorMsg
            resultParam["resultData"] = resultData.size

            params = hashMapOf(
                "c1" to event.action,
                "c2" to hashMapOf("param" to event.param.toJSONString(), "result" to resultParam).toString(),
                "c3" to (errCode == "0").toString(),
                "c4" to event.param.toJSONString()
            )
        }else
        {
            val trackedResult = JSONObject()
            trackedResult.putAll(result)
            // A separate copy is tracked, so the token key is dropped from map data without
            // changing what the page receives.
            if (resultData is Map<*, *>) trackedResult["resultData"] = resultData.filterKeys { it != "token" }
            params = hashMapOf(
                "c1" to event.action,
                "c2" to hashMapOf("param" to event.param.toJSONString(), "result" to trackedResult).toString(),
                "c3" to (errCode == "0").toString(),
                "c4" to event.param.toJSONString()
            )
        }

        // Both branches report c1 as the action, c2 as the param and result text, c3 as whether
        // errCode is "0", and c4 as the param JSON.
        TrackerP.onJSAPI("14001", "js_bridge_callback", hashMapOf("aem" to params))
        return result
    }

    private fun sendJsResponse(
        event: H5Event,
        context: H5BridgeContext,
        command: ICommand,
        jsResp: JSResponse<*>
    ) {
        // Builds the reply for dispatcher commands, which differs in shape from buildResult: it
        // uses success, code and message, plus data when present.
        val result = JSONObject()
        // Codes 0 and 200 both count as success; every other code, including -1 from a failed
        // command, reports false.
        result["success"] = jsResp.code == 0 || jsResp.code == 200
        result["code"] = jsResp.code
        result["message"] = jsResp.msg
        // A null data value is left out entirely rather than sent as null.
        if (jsResp.data != null) {
            result["data"] = jsResp.data
        }
        context.sendBridgeResult(result)
        MPLogger.debug("===JSAPIDispatcher", "result." + command.getName() + "(" + event.param + ")(" + result + ")")
        // Tracked payload is capped at 5000 characters
        var trackResult = hashMapOf("param" to event.param.toJSONString(), "result" to result).toString()
        if (trackResult.length > 5000) trackResult = trackResult.substring(0, 5000)
        // Here c3 is the success flag computed above, not an errCode comparison as in buildResult.
        val params = hashMapOf("c1" to event.action, "c2" to trackResult, "c3" to result["success"].toString(), "c4" to event.param.toJSONString())
        TrackerP.onJSAPI("14001", "js_bridge_callback", hashMapOf("aem" to params))
    }
}
