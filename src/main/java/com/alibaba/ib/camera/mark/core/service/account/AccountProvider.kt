/*
 * Routes account actions named by string through callMethod. Login records the user for analytics
 * and logging and starts runLogin in the background. Logout starts runLogout, wipes user-scoped
 * state and other providers, then reopens the login screen. requestProjectList runs a project
 * fetch on its own thread pool, which "cancel" shuts down. The pool and the three bean lists are
 * state shared with the tasks that are given this provider. requestSingleProject stores projects
 * and starts per-project requests on IO coroutines, then blocks on a latch handed to them before
 * notifying the work table.
 */
package com.alibaba.ib.camera.mark.core.service.account

import android.content.Intent
import com.alibaba.fastjson.JSON
import com.alibaba.ib.camera.mark.IBApplication
import com.alibaba.ib.camera.mark.biz.login.LoginActivity
import app.db.init.DbInitTask
import com.alibaba.ib.camera.mark.biz.login.repository.local.UserLocalData
import com.alibaba.ib.camera.mark.biz.worktable.WorkbenchSubject
import com.alibaba.ib.camera.mark.core.model.CLIENTTYPE
import com.alibaba.ib.camera.mark.core.model.IBAccount
import com.alibaba.ib.camera.mark.core.service.upload.IBProviderInterface
import com.alibaba.ib.camera.mark.core.storage.StorageOperate
import com.alibaba.ib.camera.mark.core.storage.entity.IBAppDbBean
import com.alibaba.ib.camera.mark.core.storage.entity.IBProjectCacheDbBean
import com.alibaba.ib.camera.mark.core.storage.entity.IBProjectDbBean
import com.alibaba.ib.camera.mark.core.storage.utils.DBExceptionReportUtil
import com.alibaba.ib.camera.mark.core.util.IBProviderManager
import com.alibaba.ib.camera.mark.core.util.aem.AEM
import com.alibaba.ib.camera.mark.core.util.tracker.TrackerP
import com.alibaba.j256.ormlite.misc.TransactionManager
import com.mpaas.mas.adapter.api.MPDiagnose
import com.mpaas.mas.adapter.api.MPLogger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import okhttp3.RequestBody
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody
import java.util.ArrayList
import java.util.HashMap
import java.util.concurrent.CountDownLatch
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/**
 * Other code reaches this provider through callMethod with an action string; unknown actions fall
 * into the empty else branch and do nothing.
 */
class AccountProvider : IBProviderInterface {

    /**
     * A non-null pool that is not shut down marks a project list fetch as running; a second
     * request is ignored until the pool is shut down.
     */
    var threadPool: ExecutorService? = null
    /**
     * Result lists shared with the tasks built around this provider; each requestProjectList
     * clears all three before its fetch starts.
     */
    var projectDbBeanList: MutableList<IBProjectDbBean> = mutableListOf()
    var projectCacheDbBeanList: ArrayList<IBProjectCacheDbBean> = arrayListOf()
    var appDbBeanList: ArrayList<IBAppDbBean> = arrayListOf()

    /**
     * Serializes the map with fastjson and wraps the text as a UTF-8 JSON request body.
     */
    fun createJsonRequestBody(map: Map<*, *>): RequestBody {
        val mediaType = "application/json; charset=utf-8".toMediaType()
        return JSON.toJSONString(map).toRequestBody(mediaType)
    }

    fun logD(msg: String) {
        MPLogger.debug("===AccountProvider", msg)
    }

    override fun callMethod(action: String, param: Any?, callback: ((Any?) -> Unit)?) {
        when (action) {
            "login" -> {
                val user = IBAccount.getInstance().user
                MPLogger.debug("===AccountProvider",
                    "memberId ${user?.member?.getMemberId()} memberName ${user?.member?.getMemberName()}")

                // 初始化分析埋点的 dimensions
                val project = user?.member?.getCurrentProject()
                // Every missing user, member, organization or project field is sent as an empty
                // string rather than null.
                TrackerP.setDimensions(
                    "user_id" to (user?.member?.getMemberId() ?: ""),
                    "user_name" to (user?.member?.getMemberName() ?: ""),
                    "org_id" to (user?.organization?.getOrgId() ?: ""),
                    "org_name" to (user?.organization?.getOrgName() ?: ""),
                    "project_id" to (project?.getProjectId() ?: ""),
                    "project_name" to (project?.getProjectName() ?: ""))

                val userId = user?.member?.getMemberId()
                // With no member, userId is null and toString() gives the text "null".
                MPLogger.setUserId(userId.toString())
                MPDiagnose.initSyncChannel(IBApplication.instance)

                // runLogin runs on a Default-dispatcher coroutine, so the callback below fires
                // before login work finishes.
                CoroutineScope(Dispatchers.Default).launch {
                    runLogin(user)
                }
                callback?.invoke(null)
            }

            "logout" -> {
                val user = IBAccount.getInstance().user

                CoroutineScope(Dispatchers.Default).launch {
                    runLogout(user)
                }

                // Clear user cache
                UserLocalData.getInstance().apply {
                    if (isPublicData()) {
                        saveUser(null)
                    } else {
                        saveUser(null)
                    }
                }

                // Only non-Herma members have their stored role key and the cache provider's data
                // cleared; a null user or member skips both.
                if (user != null && user.member != null && !user.member!!.isHerma()) {
                    UserLocalData.getInstance().apply {
                        putString("keyUserRole", null)
                    }
                    val clearCacheProvider = getProvider("cacheDataProvider")
                    clearCacheProvider?.callMethod("clear", null) { }
                }

                // Analytics dimensions are reset both by clearing TrackerP and by writing empty
                // strings for every key that login set.
                TrackerP.dimensions.clear()
                AEM.putDimensions(
                    "user_id" to "",
                    "user_name" to "",
                    "org_id" to "",
                    "org_name" to "",
                    "project_id" to "",
                    "project_name" to ""
                )

                // Drops the user-scoped preferences and path so the next login sets them up
                // afresh.
                StorageOperate.userSp = null
                StorageOperate.envSpCache = null
                StorageOperate.userPath = ""

                val accountProvider = getProvider("accountProvider")
                accountProvider?.callMethod("clear", null) { }

                val cacheProvider = getProvider("cacheDataProvider")
                cacheProvider?.callMethod("stopLoop", null) { }

                IBAccount.getInstance().shutdownExecutor()
                IBAccount.getInstance().user = null

                val accountIntent = Intent(IBApplication.instance, LoginActivity::class.java)
                // NEW_TASK is needed to start an activity from the application context; CLEAR_TASK
                // removes the existing task so Back cannot return to logged-in screens.
                accountIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                accountIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                IBApplication.instance?.startActivity(accountIntent)

                callback?.invoke(null)
            }

            "requestProjectList" -> {
                // The callback is never invoked for this action.
                MPLogger.debug("===AccountProvider", "service status : ${threadPool?.isShutdown}")

                // 当该线程池还未关闭时，直接return
                if (threadPool != null && threadPool?.isShutdown == false) {
                    return
                }

                // A fresh pool of five threads is made each run; after "cancel" calls shutdownNow,
                // isShutdown is true, so the next request gets here.
                threadPool = Executors.newFixedThreadPool(5) { runnable -> Thread(runnable) }
                val projectTask = ProjectTask(this@AccountProvider)
                val fetchProjectListRunnable = FetchProjectListRunnable(
                    this@AccountProvider,
                    projectTask
                )
                projectDbBeanList.clear()
                projectCacheDbBeanList.clear()
                appDbBeanList.clear()
                threadPool?.execute(fetchProjectListRunnable)
            }

            "requestSingleProjectWorkbenchCache" -> {

                // Only a HashMap carrying both keys is accepted; a key present with a null value
                // becomes the text "null". No latch is passed, so nothing waits on this request.
                if(param is HashMap<*, *> && param.containsKey("memberId") && param.containsKey("projectId")) {
                    fetchSingleProjectWorkbenchCache(param["projectId"].toString() , param["memberId"].toString(), null)
                } else {
                    MPLogger.debug("===AccountProvider", "requestSingleProjectWorkbenchCache data is error, Method is not execute")
                }
            }

            "cancel" -> threadPool?.shutdownNow()
            else -> {}
        }
    }

    // Looks up a registered provider by name; null when the provider map is not set up
    private fun getProvider(name: String): IBProviderInterface? {
        val providerMap = IBProviderManager.providerMap
        if (providerMap == null) {
            MPLogger.debug("IBUtil", "providerMap is null")
            return null
        }
        return providerMap[name]
    }

    /**
     * Returns at once; the request runs on an IO coroutine and receives the latch that
     * requestSingleProject waits on.
     */
    fun fetchSingleProjectAppList(projectId: String, memberId: String, countDownLatch: CountDownLatch) {
        CoroutineScope(Dispatchers.IO).launch {
            SingleProjectAppListRequest(projectId, this@AccountProvider, countDownLatch, memberId).run()
        }
    }

    /**
     * countDownLatch is null when started from callMethod and set when started from
     * requestSingleProject.
     */
    fun fetchSingleProjectWorkbenchCache(projectId: String, memberId: String, countDownLatch: CountDownLatch?){
        CoroutineScope(Dispatchers.IO).launch {
            requestSingleProjectWorkbenchCache(projectId, this@AccountProvider, countDownLatch, memberId)
        }
    }

    /**
     * Stores the fetched project list (rows already stored are kept), then fetches the current
     * project's apps, its offline caches and, for workbench clients, its workbench cache. Returns
     * once apps and workbench cache have answered, and tells the work table.
     */
    fun requestSingleProject(projectId: String, memberId: String, projectList: List<IBProjectDbBean>) {
        val helper = StorageOperate.getDatabaseHelper()
        try {
            // A failed insert is reported and the method carries on; the helper is closed in every
            // case.
            TransactionManager(helper.connectionSource).callInTransaction(DbInitTask(SingleProjectInsert(projectList), helper))
        } catch (e: Exception) {
            DBExceptionReportUtil.reportException(e)
        } finally {
            helper.close()
        }
        val isWorkbench = IBAccount.getInstance().user?.member?.getClientType() == CLIENTTYPE.WORKBENCH
        // For example, a workbench client needs two countdowns (apps and workbench cache); any
        // other client needs one (apps only).
        val latch = CountDownLatch(if (isWorkbench) 2 else 1)
        fetchSingleProjectAppList(projectId, memberId, latch)
        if (isWorkbench) {
            fetchSingleProjectWorkbenchCache(projectId, memberId, latch)
        }
        // the current project's offline caches (inspection, tuti) for cache.getProjectCache
        CoroutineScope(Dispatchers.IO).launch { runLoadProjectCache() }
        // Blocks the calling thread until the latch reaches zero; the project cache load above is
        // not waited for.
        latch.await()
        WorkbenchSubject.dispatchUpdate(null)
    }
}
