/*
 * Registers activity lifecycle callbacks on the application when the startup task runs, and keeps
 * the app's foreground/background state from a count of started activities plus a stack of
 * created, not yet destroyed activities. Each foreground entry with a signed-in user refreshes the
 * token, starts the server clock and, for non-Herma members, fetches the home page router to
 * detect a client-type change; a change clears the local user and routes the top activity. Going
 * to background shuts down the account executor and stops the clock. Activity creation posts
 * messages to the APM handler thread, stops and destroys may stop the network ping task, and a
 * destroyed activity below the top is tracked as a possible low-memory kill.
 */
package com.alibaba.ib.camera.mark.core.lifecycle.startup

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.os.SystemClock
import android.text.TextUtils
import com.alibaba.ib.camera.mark.IBApplication
import com.alibaba.ib.camera.mark.R
import com.alibaba.ib.camera.mark.biz.login.LoginActivity
import com.alibaba.ib.camera.mark.biz.worktable.WorkbenchSubject
import com.alibaba.ib.camera.mark.core.alpha.task.Task
import com.alibaba.ib.camera.mark.core.apm.ApmInfo
import com.alibaba.ib.camera.mark.core.apm.ApmTaskThread
import com.alibaba.ib.camera.mark.core.apm.task.ApmTask
import com.alibaba.ib.camera.mark.core.apm.task.MemoryInfoTask
import com.alibaba.ib.camera.mark.core.apm.task.PingNetworkTask
import com.alibaba.ib.camera.mark.core.lifecycle.mpaas.MPaaSConfig
import com.alibaba.ib.camera.mark.core.model.CLIENTTYPE
import com.alibaba.ib.camera.mark.core.model.IBAccount
import com.alibaba.ib.camera.mark.core.network.api.ServerApi
import com.alibaba.ib.camera.mark.core.network.framework.handleResult
import com.alibaba.ib.camera.mark.core.service.router.IBRouter
import com.alibaba.ib.camera.mark.core.service.time.TimeService
import com.alibaba.ib.camera.mark.core.util.IBProviderManager
import com.alibaba.ib.camera.mark.core.util.resource.OfflinePackageResourceUtil
import com.alibaba.ib.camera.mark.core.util.tracker.TrackerP
import com.alipay.mobile.nebulacore.ui.H5Activity
import com.mpaas.mas.adapter.api.MPLogger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.util.Stack

/**
 * 初始化前后台状态变更监听事件，埋点
 */
class InitBackgroundCallBackTask(tag: String,var app:Application,var strategy:String,requestFinish:Boolean=true):Task(tag,requestFinish){

    //0 为停止状态，1为后台状态，2为前台状态
    var appState:Int = 0

    //前台 activity 个数。
    var activityCount = 0

    /**
     * 可能出现的异常：移动端位列多任务里的App列表时，尤其是 CPU 压力比较大的情况下，
     * 可能导致尚未来得及回调的情况下资源代码被系统回收了，
     * 我们对 Activity 生命周期进行检测判断从开始记录发生这种情况的次数，尤其是后台时回收的情况
     */
    var activityStack = Stack<Activity>()

    /**
     * Wall-clock millis of the last low_memory_kill_activity event, used to allow at most one
     * event per 1000 ms; starting at 0 lets the first qualifying destroy always report.
     */
    var lastLowMemoryTime = 0L

    /**
     * Registers the callbacks once per call; running it again would register a second set and
     * every count and event would be doubled.
     */
    override fun run() {
        // Read once here and captured by the callbacks, so later config changes are not seen until
        // the task runs again.
        var memoryInterval = 0L
        try {
            memoryInterval = MPaaSConfig.getConfigNow("record_memory_interval_time")?.toLong()!!
        } catch (e: Exception) {
            // keep 0 when the config value is missing or not a number
        }
        // Android delivers these callbacks on the main thread, which is where activityCount,
        // appState and activityStack are changed.
        app.registerActivityLifecycleCallbacks(object : Application.ActivityLifecycleCallbacks {
            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
                // Pushed on create and removed on destroy, so the stack holds live activities in
                // creation order and peek() returns the most recently created one.
                activityStack.push(activity)
                if (activity is H5Activity) {
                    // Sent for every H5Activity created, as message code 2002 with a Long payload
                    // of 20000.
                    val memoryMessage = Message.obtain().apply {
                        what = 2002
                        obj = 20000L
                    }
                    MPLogger.info(PingNetworkTask.getInstance().tag, "startApmTask msg.what = ${memoryMessage.what}")
                    val handler = ApmTaskThread.handler
                    // If the APM thread has no handler yet, one retry is posted on the current
                    // thread's looper after 1000 ms; if the handler is still null then, the
                    // message is dropped.
                    if (handler == null) {
                        Handler().postDelayed({ ApmTaskThread.handler?.sendMessage(memoryMessage) }, 1000L)
                    } else {
                        handler.sendMessage(memoryMessage)
                    }
                }
            }

            // Only delegates to the default; no extra work is done after resume.
            override fun onActivityPostResumed(activity: Activity) {
                super.onActivityPostResumed(activity)
            }


            // Runs before each activity's onCreate and sends message code 1001 with the configured
            // interval, which is 0 when the config is absent.
            override fun onActivityPreCreated(activity: Activity, savedInstanceState: Bundle?) {
                super.onActivityPreCreated(activity, savedInstanceState)
                val recordInterval: Long = memoryInterval
                val memoryMessage = Message.obtain().apply {
                    what = 1001
                    obj = recordInterval
                }
                MPLogger.info(PingNetworkTask.getInstance().tag, "startApmTask msg.what = ${memoryMessage.what}")
                val handler = ApmTaskThread.handler
                if (handler == null) {
                    Handler().postDelayed({ ApmTaskThread.handler?.sendMessage(memoryMessage) }, 1000L)
                } else {
                    handler.sendMessage(memoryMessage)
                }

            }

            override fun onActivityStarted(activity: Activity) {
                // Incremented on start and decremented on stop; when activity A opens B, B starts
                // before A stops, so the count stays at 1 or more and no background switch is
                // seen.
                activityCount += 1
                MPLogger.error(
                    "===IBApplication",
                    "onActivityStarted: isLogin : "
                    + (IBAccount.getInstance().user != null)
                    + " isPublic : "
                    + (IBAccount.getInstance().user?.member?.isHerma())
                    +"currentActivity : " + activity.componentName,
                    null,
                )
                // Any exception in this block is only logged by onFailure, so a failure here
                // cannot crash the lifecycle callback.
                kotlin.runCatching {
                    // appState is 0 on cold start and 1 after background: both refresh the token,
                    // but the forced cache update only happens when returning from background.
                    if (appState != 2 && IBAccount.getInstance().user != null) {
                        IBAccount.getInstance().tokenRefreshTask()
                        if (appState != 0) {
                           IBProviderManager.getProvider("cacheDataProvider")?.callMethod("forceUpdateCacheData", null)
                        }
                    }

                    // The server clock counts whenever a user is signed in: a first sign-in
                    // comes after the foreground entry, so its first activity starts it.
                    if (IBAccount.getInstance().user != null && TimeService.instance.executor == null) {
                        // The executor check keeps a running timer from being started twice; the
                        // background path stops and clears it, so it restarts on the next
                        // foreground entry.
                        TimeService.instance.startTimer()
                    }

                    // appState is set to 2 before the asynchronous fetch, so further starts in the
                    // same foreground session skip this block.
                    if (activityCount >= 0 && appState != 2) {
                        appState = 2
                        if (IBAccount.getInstance().user != null) {
                            // A null member makes isHerma() null, which is not false, so such
                            // users take the broadcast branch just like Herma members.
                            if (IBAccount.getInstance().user?.member?.isHerma() == false) {
                                val clientType = IBAccount.getInstance().user?.member?.getClientType()
                                if (clientType != CLIENTTYPE.HERMA) {
                                    // The home page result is handled on the Default dispatcher,
                                    // outside the main thread.
                                    CoroutineScope(Dispatchers.Default).launch {
                                        // The router is matched by exact string: the two workbench
                                        // URLs give WORKBENCH, the camera URL gives BASIC, and
                                        // anything else, including null or the camera URL with an
                                        // added query, gives NO_PERMISSION.
                                        ServerApi.fetchUserHomePage().handleResult(
                                            onSuccess = { router ->
                                                val nextClientType = when (router) {
                                                    "https://portal.example/homepage/#/workbench",
                                                    "https://portal.example/homepage/#/workbench?isPublic=true" -> CLIENTTYPE.WORKBENCH
                                                    "https://portal.example/homepage/#/camera" -> CLIENTTYPE.BASIC
                                                    else -> CLIENTTYPE.NO_PERMISSION }
                                                if (nextClientType != IBAccount.getInstance().user?.member?.getClientType()) {
                                                    // The new type is saved only when it differs from
                                                    // the member's current type, e.g. a BASIC member
                                                    // whose router now says workbench.
                                                    if (IBAccount.getInstance().user != null && IBAccount.getInstance().user!!.member != null) {
                                                        // persist the new client type and router of the member
                                                        IBAccount.getInstance().user!!.member!!.updateClientTypeAndRouter(
                                                            nextClientType.name,
                                                            router ?: "",
                                                        )
                                                    }
                                                    // Read after the update and before the user is
                                                    // cleared on the next line, since afterwards the
                                                    // member can no longer be reached.
                                                    val storedRouter = IBAccount.getInstance().user?.member?.getRouter()
                                                    // Clearing the user and dispatching null tell
                                                    // workbench observers that the session has ended
                                                    // before rerouting.
                                                    IBAccount.getInstance().user = null
                                                    WorkbenchSubject.dispatchUpdate(null)

                                                    // Routing needs a live activity; with an empty stack
                                                    // the user is cleared but no navigation happens.
                                                    if (activityStack.size > 0) {
                                                        val host = when(nextClientType) {
                                                            CLIENTTYPE.NO_PERMISSION -> {
                                                                val uName =
                                                                    storedRouter
                                                                        ?: ""
                                                                // activity is the one whose start triggered this
                                                                // fetch, captured by the closure.
                                                                val appName = activity.application.getString(R.string.app_name)

                                                                if (!TextUtils.isEmpty(uName)) {
                                                                    uName
                                                                } else {
                                                                    "https://portal.example/homepage/permission?title=$appName&tips=请等待管理员完成权限配置&linker=李华&linkUrl=dingtalk://dingtalkclient/action/sendmsg?dingtalk_id=user0001"
                                                                }
                                                            }
                                                            else -> router
                                                        }
                                                        // Routes from whichever activity is newest when the
                                                        // response arrives, which may differ from the
                                                        // triggering one; a null host becomes an empty
                                                        // string.
                                                        IBRouter.route(activityStack.peek(), host?:"", null)
                                                    }
                                                }
                                                IBProviderManager.getProvider("accountProvider")?.callMethod("requestProjectList", null) {}

                                            },
                                            onError = { code, message ->
                                                MPLogger.debug("===IBApplication", "code $code msg $message")
                                                IBProviderManager.getProvider("accountProvider")?.callMethod("requestProjectList", null) {}
                                            },
                                        )
                                    }
                                }
                            } else {
                                // Herma members get a team_refresh broadcast instead of the home
                                // page check.
                                IBApplication.instance.sendBroadcast(
                                    Intent("team_refresh"),
                                )
                            }
                        }
                    }
                }.onSuccess {
                  MPLogger.debug("===IBApplication","onActivityStartedSuccess")
                }.onFailure {
                    MPLogger.debug("===IBApplication","onActivityStartedFailed ${it.localizedMessage}")
                }
            }

            override fun onActivityResumed(activity: Activity) {

            }

            override fun onActivityPaused(activity: Activity) {
            }

            override fun onActivityStopped(activity: Activity) {
                activityCount -= 1
                 //判断是否是后台，同时防止从前台切换至后台时，又监听到从后台切换至前台app的状态。
                if (activityCount <= 0 && appState != 1) {
                    // Reached once per background switch: the count falls to 0 when the last
                    // visible activity stops, and the appState guard skips repeats until the next
                    // foreground entry.
                    MPLogger.debug("===IBApplication","onActivityStarted: 应用进入后台")
                    appState = 1

                    // The executor and timer are restarted by tokenRefreshTask and startTimer on
                    // the next foreground entry.
                    IBAccount.getInstance().shutdownExecutor()
                    TimeService.instance.also { it.stopTimer();it.clear()}

                }
                // Called on every stop, whether or not the app went to background.
                stopAnalyzeTask(this@InitBackgroundCallBackTask,activityStack)

            }

            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {

            }

            override fun onActivityDestroyed(activity: Activity) {
                // The top class is taken before removal, so it still reflects the stack as it was
                // when this destroy arrived.
                val top = activityStack.peek().javaClass
                activityStack.remove(activity)
                // Only an activity below the top counts: with stack [Main, Detail], Main destroyed
                // while Detail is on top reports an event, while Detail finishing normally matches
                // top and does not; LoginActivity is always excluded.
                if (activityStack.size > 0 && top != activity.javaClass && activity.javaClass != LoginActivity::class.java) {
                    val curTime = System.currentTimeMillis()
                    if (curTime - lastLowMemoryTime > 1000L) {
                        lastLowMemoryTime = curTime
                        // c2 holds the destroyed and top classes, c1 the remaining stack size, c3
                        // the strategy and c4 the CPU time.
                        val event = hashMapOf<String, String>("c2" to ("${activity.javaClass} $top"))
                        event["c1"] = activityStack.size.toString()
                        event["c3"] = strategy.toString()
                        event["c4"] = (ApmInfo.cpuTime).toString()
                        val curLowMemoryKillTime = SystemClock.elapsedRealtime()
                        // trimMemoryTime is compared on the elapsedRealtime clock, so c5 marks
                        // whether a memory trim was recorded within the last 2000 ms.
                        if (curLowMemoryKillTime - IBApplication.trimMemoryTime <= 2000) {
                            event["c5"] = "withTrimMemory"
                        } else {
                            event["c5"] = "withoutTrimMemory"
                        }
                        // 记录是否前一个 activity 是被系统杀死的
                        TrackerP.trackEvent("10001","low_memory_kill_activity",hashMapOf("aem" to event))
                    }
                    // Logged for every qualifying destroy, even when the 1000 ms throttle skipped
                    // the event.
                    MPLogger.debug("===IBApplication", "send low_memory_kill_activity${ApmInfo.memoryValue}")
                }
                MPLogger.debug("===IBApplication", "$activity Destroyed , top activity $top")
                // After removal one activity is left, which is when the offline package cache is
                // cleared.
                if(activityStack.size == 1){
                    OfflinePackageResourceUtil.clearCache()
                }
                // Also runs after each destroy, so the ping task can stop as soon as the stack
                // shrinks to two or fewer.
                stopAnalyzeTask(this@InitBackgroundCallBackTask,activityStack)
            }
        })
    }

    companion object{
        @JvmStatic
        fun stopAnalyzeTask(task: InitBackgroundCallBackTask, stack: Stack<Activity>){
            if (stack.size <= 2) {
                if (stack.size != 2 || stack[1] !is H5Activity) {
                    val memoryHandler = ApmTaskThread.handler
                    // Pending messages with code 2001 are removed only when the APM handler
                    // exists.
                    memoryHandler?.removeMessages(2001)
                    MPLogger.info(PingNetworkTask.getInstance().tag, "!!!stopAnalyzeNetWorkTask")
                    // only the network ping task is stopped here
                    val model = "pingNetwork"
                    val apmTask: ApmTask? = when (model) {
                        "memoryTask" -> {
                            MemoryInfoTask.INSTANCE.also { it.intervalMs = 0L }
                        }
                        "pingNetwork" -> {
                            PingNetworkTask.getInstance()
                        }
                        else -> {
                            null
                        }
                    }
                    // The null branch makes this a no-op; otherwise the selected task is marked
                    // not running.
                    apmTask?.setRunning(false)
                }
            }
        }
    }


}
