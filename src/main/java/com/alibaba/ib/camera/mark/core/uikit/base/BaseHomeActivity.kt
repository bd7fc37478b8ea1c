/*
 * Home-screen base activity that forwards background upload events to the top web page, starts and
 * stops upload providers, checks for an app upgrade and routes deep-link intents. onCreate and
 * onNewIntent both pass any "url" extra to HomeRouteRunnable, and onCreate also starts an upgrade
 * check unless UpgradeUtil.newVersionLiveData already holds a result. Subclasses call
 * initHomePage2 to handle scheme events, register uploadReceiver and warn on low storage, and
 * cleanUpOnDestroy to stop the upload provider and unregister that receiver, so those two calls
 * belong together. installDownloadedApk does nothing until onActivityResult has seen request 998.
 */
package com.alibaba.ib.camera.mark.core.uikit.base

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.net.Uri
import android.net.wifi.WifiManager
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.os.Handler
import android.os.Looper
import android.os.StatFs
import android.util.Log
import androidx.core.content.FileProvider
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.alibaba.ib.camera.mark.biz.album.ui.dialog.TipsDialog
import com.alibaba.ib.camera.mark.biz.camera.ui.dialog.JoinTeamDialog
import com.alibaba.ib.camera.mark.biz.login.repository.TeamRepository
import com.alibaba.ib.camera.mark.biz.worktable.WorkbenchSubject
import com.alibaba.ib.camera.mark.core.model.IBAccount
import com.alibaba.ib.camera.mark.core.network.entity.TeamInvitationInfoModel
import com.alibaba.ib.camera.mark.core.service.upload.IBProviderInterface
import com.alibaba.ib.camera.mark.core.util.IBProviderManager
import com.alibaba.ib.camera.mark.core.util.upgrade.NewVersionRunnable
import com.alibaba.ib.camera.mark.core.util.upgrade.UpgradeUtil
import com.alibaba.ib.camera.mark.core.service.other.NetWorkManager
import com.alipay.mobile.h5container.service.H5Service
import com.mpaas.framework.adapter.api.MPFramework
import com.mpaas.mas.adapter.api.MPLogger
import com.mpaas.nebula.adapter.api.MPNebula
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import ui.listener.HomeRouteRunnable

open class BaseHomeActivity : PermActivity(){

    private val logTag = "===BaseHomeActivity"
    /**
     * Once set to true it stays true for the life of the activity, because nothing in this class
     * resets it.
     */
    private var returnedFromInstallSettings: Boolean = false  // set on return from request 998 (Android O+), checked before installing the apk

    companion object {
        const val INITIAL_CODE = 0
    }

    /**
     * Handles the actions that initHomePage2 registers. Task-level begin and finish events carry a
     * table name and key, run-level begin and finish events carry no data, network changes restart
     * auto upload, and question changes refresh the workbench.
     */
    private val uploadReceiver = object : BroadcastReceiver() {
        override fun onReceive(
            context: Context?,
            intent: Intent?
        ) {
            MPLogger.debug(logTag, "onReceive() "+intent?.action)

            if (intent?.action == "com.alibaba.autoUpload.task.finish") {
                // The top H5 page is looked up again for each broadcast. If no web page is
                // showing, the event is dropped, not queued.
                val mpPage =
                    (MPFramework.getExternalService(H5Service::class.java.name) as H5Service).getTopH5Page()
                if (null != mpPage) {
                    val data = JSONObject()
                    data.put("tableName", intent?.getStringExtra("tableName"))
                    // pk falls back to 0 when the extra is missing, so the web side cannot tell a
                    // missing key from a real key of 0.
                    data.put("pk", intent?.getIntExtra("pk",0))
                    mpPage.bridge.sendDataWarpToWeb("sync.db.task.finish", data, null)
                }
            }else if (intent?.action == "com.alibaba.autoUpload.finish") {
                val mpPage =
                    (MPFramework.getExternalService(H5Service::class.java.name) as H5Service).getTopH5Page()
                if (null != mpPage) {
                    mpPage.bridge?.sendDataWarpToWeb("sync.db.finish", null,null)
                }

            }else if (intent?.action == "com.alibaba.autoUpload.task.begin") {

                MPLogger.debug(logTag, "time : "+System.currentTimeMillis())

                val mpPage =
                    (MPFramework.getExternalService(H5Service::class.java.name) as H5Service).getTopH5Page()
                if (null != mpPage) {
                    val data = JSONObject()
                    data.put("tableName", intent?.getStringExtra("tableName"))
                    data.put("pk", intent?.getIntExtra("pk",0))
                    mpPage.bridge.sendDataWarpToWeb("sync.db.task.begin", data,null)
                }
            }else if (intent?.action == "com.alibaba.autoUpload.begin") {
                MPLogger.debug(logTag, "time : "+System.currentTimeMillis())
                val mpPage =
                    (MPFramework.getExternalService(H5Service::class.java.name) as H5Service).getTopH5Page()
                if (null != mpPage) {
                    mpPage.bridge?.sendDataWarpToWeb("sync.db.begin", null,null)
                }
            } else if (intent?.action == "com.alibaba.autoUploadBiz" || intent?.action == "android.net.wifi.STATE_CHANGE" || intent?.action == WifiManager.WIFI_STATE_CHANGED_ACTION || intent?.action == ConnectivityManager.CONNECTIVITY_ACTION) {
                try {
                    val ibpi = getProvider("AutoUploadBizProvider")
                        ibpi?.callMethod("start", null)

                } catch (e: Throwable) {
                    e.printStackTrace()
                    MPLogger.debug(
                        logTag,
                        "auto upload ${Unit}"
                    )

                }
            } else if (intent?.action == "question_created" || intent?.action == "question_updated") {
                // The worktable is told to refresh through WorkbenchSubject, with no detail about
                // which question changed.
                val map: HashMap<String, String> = HashMap()
                map["refreshPage"] = "worktable"
                WorkbenchSubject.dispatchUpdate(map)
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The flag is set for any result code, including a cancel. installDownloadedApk therefore
        // checks canRequestPackageInstalls again before it acts.
        if (requestCode == 998 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            returnedFromInstallSettings = true
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The URL is routed before the network and upgrade checks, so a deep link is still handled
        // when offline or when an upgrade result is already cached.
        handleIntentUrl(intent)
        if (!NetWorkManager.networkAvailable){
            return
        }
        // A value that is already present means an earlier check found a new version, so the check
        // is not repeated.
        if (UpgradeUtil.newVersionLiveData.value != null) {
            return
        }
        // Runs the check on a background dispatcher. The runnable is sent through runOnUiThread,
        // and postValue is used because LiveData.setValue may only be called on the main thread.
        CoroutineScope(Dispatchers.Default).launch {
            val model = UpgradeUtil.checkNewVersion()
            model?.let {
                runOnUiThread(NewVersionRunnable(model,this@BaseHomeActivity))
                UpgradeUtil.newVersionLiveData.postValue(it)
            }
        }
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        handleIntentUrl(intent)
    }

    override fun onResume() {
        super.onResume()

        // Both providers share one try block, so if the first call throws, the image upload
        // provider is not started on this resume.
        try {
            val ibpi = getProvider("AutoUploadBizProvider")
                ibpi?.callMethod("start", null)
            val imageProvider = getProvider("UploadImageProvider")
                imageProvider?.callMethod("start", null)
        } catch (e: Throwable) {
            e.printStackTrace()
            MPLogger.debug(
                logTag,
                "auto upload ${Unit}"
            )

        }
    }

    // Looks up a registered provider by name
    private fun getProvider(name: String): IBProviderInterface? {
        // Returns null both when the map itself is null and when no provider is registered under
        // the name.
        val providerMap = IBProviderManager.providerMap
        if (providerMap == null) {
            MPLogger.debug("IBUtil", "providerMap is null")
            return null
        }
        return providerMap[name]
    }

    fun handleSchemeEvent(intent : Intent?){
        // Team invites are acted on only when a user is signed in and that user's member reports
        // isHerma() as true. Otherwise the invite is ignored without a message.
        if (intent?.getStringExtra("schemeEvent") == "teaminvite"){
            IBAccount.getInstance().user?.let {
                if (it.member?.isHerma() == true){
                    intent?.getStringExtra("query")?.let {
                        if (it.contains("token=")){
                            // Takes everything after the first six characters, which is the length
                            // of "token=". For example, "token=abc" gives "abc".
                            val token = it.substring(6)
                            if(token.isNotEmpty()) {
                                CoroutineScope(Dispatchers.Default).launch {
                                    TeamRepository.getInvitationInfo(token,
                                        {i: Int, msg: String->
                                            Log.d("getInvitationInfoError", "$i + $msg")
                                        },{model : TeamInvitationInfoModel?->
                                            val f = JoinTeamDialog()
                                            val bundle = Bundle()

                                            bundle.putString("USER_TOKEN", token)
                                            bundle.putSerializable("INVITATION_BEAN", model)
                                            f.arguments = bundle
                                            // The success callback is not assumed to run on the
                                            // main thread, so the dialog is shown through
                                            // runOnUiThread.
                                            runOnUiThread { f.show(this@BaseHomeActivity.supportFragmentManager,"JoinTeamDialog") }
                                        })
                                }
                            }
                        }
                    }
                }
            }
        }
        if (intent?.getStringExtra("schemeEvent") == "open"){
            intent?.getStringExtra("schemeEvent")?.let {
                var url:String? = null
                var appId:String? = null
                var parameter:JSONObject? = null
                intent?.getStringExtra("query")?.let {
                    // For example, "appId=123&parameter={\"k\":\"v\"}" splits into "appId=123",
                    // which gives appId "123", and "{\"k\":\"v\"}", which is parsed as JSON. A
                    // piece that matches neither prefix and is not valid JSON makes parseObject
                    // throw.
                    val args = it.split("&parameter=")
                    args.forEach {
                        if (it.contains("url=")){
                            url = it.substring(4)
                        }else if (it.contains("appId=")){
                            appId = it.substring(6)
                        }else{
                            parameter = JSON.parseObject(it)
                        }
                    }
                }
                // A non-empty url takes priority, so appId is used only when no url was supplied.
                if (url?.isNotEmpty() == true){
                    val bundle = Bundle()
                    parameter?.let {
                        for ((key, value) in it) {
                            // Every parameter value is flattened to a string with toString, so
                            // numbers and nested objects reach the page as text.
                            bundle.putString(key.toString(), value.toString())
                        }
                    }
                    MPNebula.startUrl(url, bundle)
                }else if(appId?.isNotEmpty() == true){
                    val bundle = Bundle()
                    parameter?.let {
                        for ((key, value) in it) {
                            bundle.putString(key.toString(), value.toString())
                        }
                    }
                    MPNebula.startApp(appId, bundle)
                }
            }
        }
    }

    fun initHomePage2(){
        MPLogger.debug(logTag, "initHomePage()")

        // Uses the activity's current intent. Later intents that arrive through onNewIntent only
        // get handleIntentUrl, not scheme handling.
        handleSchemeEvent(intent)

        //注册刷新与上传广播
        val intentFilter = IntentFilter()
        intentFilter.addAction("question_created")
        intentFilter.addAction("question_updated")
        intentFilter.addAction("com.alibaba.autoUploadBiz")
        intentFilter.addAction("com.alibaba.autoUpload.begin")
        intentFilter.addAction("com.alibaba.autoUpload.task.begin")
        intentFilter.addAction("com.alibaba.autoUpload.task.finish")
        intentFilter.addAction("com.alibaba.autoUpload.finish")
        intentFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE")
        intentFilter.addAction("android.net.wifi.WIFI_STATE_CHANGED")
        intentFilter.addAction("android.net.wifi.STATE_CHANGE")

        intentFilter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION )
        // This registration is undone only in cleanUpOnDestroy, so a subclass that calls this
        // method must also call that one.
        registerReceiver(uploadReceiver, intentFilter)

        //判断手机可用存储空间
        try {
            val dataDir = Environment.getDataDirectory()
            val sf = StatFs(dataDir.path)
            val blockSize = sf.blockSize.toLong()
            val availCount = sf.availableBlocks.toLong()
            // The result is free space in MB. For example, 12,800 available blocks × 4,096 bytes =
            // 52,428,800 bytes = 50 MB, which is not below 50, so no warning appears.
            val leftSpace = availCount * blockSize / 1024 / 1024
            // A zero block size skips the warning, so an unreadable statistic is not reported as a
            // full disk.
            if (blockSize != 0L) {
                if(leftSpace < 50){
                    // The dialog text says that available storage is low and asks the user to
                    // delete photos.
                    val tipsDialog = TipsDialog("可用存储空间不足，请删除照片")
                    tipsDialog.show(this@BaseHomeActivity.supportFragmentManager,"needSpace")
                    MPLogger.debug(logTag,"space low, leftSpace: $leftSpace")
                }
            }
        } catch (e: Exception) {
            MPLogger.debug(logTag,"space error ${e.localizedMessage}")
        }

    }

    fun cleanUpOnDestroy(){
        try {
            val ibpi = getProvider("AutoUploadBizProvider")
            // Only the auto-upload provider is stopped here. The image upload provider started in
            // onResume is not sent "stop".
            ibpi?.callMethod("stop", null)
        } catch (e: Throwable) {
            e.printStackTrace()
            MPLogger.debug(
                logTag,
                "auto upload ${Unit}"
            )

        }
        MPLogger.debug(logTag, "onDestroy()")
        //注销广播监听器
        try {
            // unregisterReceiver throws if the receiver was never registered, for example when
            // initHomePage2 was not called. That exception is caught and only printed.
            unregisterReceiver(uploadReceiver)
        } catch (e: Exception) {
        e.printStackTrace()}

    }


    fun installDownloadedApk(){
        // Needs both the request-998 flag and Android O or later. On older versions this method
        // does nothing at all.
        if(returnedFromInstallSettings && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
            if (getPackageManager().canRequestPackageInstalls()){
                MPLogger.debug("===ApkManager===", "收到广播")
                val intent = Intent()
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                intent.action = Intent.ACTION_VIEW
                // The authority is the package name plus ".provider", which must match a
                // FileProvider declared for the app. The APK is read from the app-specific
                // Downloads directory under a fixed file name.
                val contentUri: Uri = FileProvider.getUriForFile(
                    this,packageName + ".provider",
                    File(getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "jingtianyan_release.apk")
                )
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                MPLogger.debug("===ApkManager===", "下载完成了")
                intent.setDataAndType(
                    contentUri,
                    "application/vnd.android.package-archive"
                )
                startActivity(intent)
            }
        }
    }

    private fun handleIntentUrl(intent: Intent?){
        val urlString = intent?.getStringExtra("url")
        if (urlString.isNullOrEmpty()) {
            return
        }

        val mHandler = Handler(Looper.getMainLooper())
        // Posting to the main looper with a 100 ms delay makes the route run after the current
        // lifecycle callback has returned.
        mHandler.postDelayed(HomeRouteRunnable(this,urlString), 100)
    }

}
