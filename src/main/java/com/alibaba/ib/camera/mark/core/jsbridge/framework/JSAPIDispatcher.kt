/*
 * Routes bridge calls from the H5 container to native commands. The companion holds one shared
 * list of command instances, built on first use. handleEvent picks the first command whose getName
 * matches the event action, starts it in a main-thread coroutine and claims the event at once.
 * runCommand then either awaits execute and forwards a non-null result, or hands executeAsync a
 * callback that logs and forwards each response it gets. Every response reaches the page through
 * sendBridgeResponse as a JSON object with code, msg and data keys, and actions with no matching
 * command fall through to the base plugin.
 */
package com.alibaba.ib.camera.mark.core.jsbridge.framework

import android.util.Log
import com.alibaba.fastjson.JSONObject
import com.alipay.mobile.h5container.api.H5BridgeContext
import com.alipay.mobile.h5container.api.H5Event
import com.alipay.mobile.h5container.api.H5SimplePlugin
import com.alibaba.ib.camera.mark.core.jsbridge.command.AutoUploadStatus
import com.alibaba.ib.camera.mark.core.jsbridge.command.AutoUploadTaskStatus
import com.alibaba.ib.camera.mark.core.jsbridge.command.CacheGetCmd
import com.alibaba.ib.camera.mark.core.jsbridge.command.ChooseFileCmd
import com.alibaba.ib.camera.mark.core.jsbridge.command.ChooseMediaCmd
import com.alibaba.ib.camera.mark.core.jsbridge.command.ClientInfo
import com.alibaba.ib.camera.mark.core.jsbridge.command.CommonSQLExecuteCmd
import com.alibaba.ib.camera.mark.core.jsbridge.command.CommonSQLQueryCmd
import com.alibaba.ib.camera.mark.core.jsbridge.command.DeleteDownLoadResourceCmd
import com.alibaba.ib.camera.mark.core.jsbridge.command.DownLoadResourceCmd
import com.alibaba.ib.camera.mark.core.jsbridge.command.DownloadStartCmd
import com.alibaba.ib.camera.mark.core.jsbridge.command.DownloadStopCmd
import com.alibaba.ib.camera.mark.core.jsbridge.command.DrawingCmd
import com.alibaba.ib.camera.mark.core.jsbridge.command.FileTranscriberCmd
import com.alibaba.ib.camera.mark.core.jsbridge.command.GPSLocationCmd
import com.alibaba.ib.camera.mark.core.jsbridge.command.GetAutoUploadData
import com.alibaba.ib.camera.mark.core.jsbridge.command.IBInstallJSCmd
import com.alibaba.ib.camera.mark.core.jsbridge.command.IBIsRunningJSCmd
import com.alibaba.ib.camera.mark.core.jsbridge.command.IBJSEngineVersionCmd
import com.alibaba.ib.camera.mark.core.jsbridge.command.IBUninstallJSCmd
import com.alibaba.ib.camera.mark.core.jsbridge.command.InspectionOfflineCmd
import com.alibaba.ib.camera.mark.core.jsbridge.command.KvGetCmd
import com.alibaba.ib.camera.mark.core.jsbridge.command.KvSetCmd
import com.alibaba.ib.camera.mark.core.jsbridge.command.LogoutCmd
import com.alibaba.ib.camera.mark.core.jsbridge.command.MPaaSConfigGetCmd
import com.alibaba.ib.camera.mark.core.jsbridge.command.MiniApp
import com.alibaba.ib.camera.mark.core.jsbridge.command.MultiBLELocationCmd
import com.alibaba.ib.camera.mark.core.jsbridge.command.NetworkCmd
import com.alibaba.ib.camera.mark.core.jsbridge.command.NetworkStatusCmd
import com.alibaba.ib.camera.mark.core.jsbridge.command.NotificationCmd
import com.alibaba.ib.camera.mark.core.jsbridge.command.OSSUploadCancelCmd
import com.alibaba.ib.camera.mark.core.jsbridge.command.OSSUploadCmd
import com.alibaba.ib.camera.mark.core.jsbridge.command.ObtainBeaconsCmd
import com.alibaba.ib.camera.mark.core.jsbridge.command.OpenRoute
import com.alibaba.ib.camera.mark.core.jsbridge.command.PauseAutoUpload
import com.alibaba.ib.camera.mark.core.jsbridge.command.PermissionCmd
import com.alibaba.ib.camera.mark.core.jsbridge.command.PostLLMCmd
import com.alibaba.ib.camera.mark.core.jsbridge.command.PreviewImageIdCmd
import com.alibaba.ib.camera.mark.core.jsbridge.command.PreviewImageListCmd
import com.alibaba.ib.camera.mark.core.jsbridge.command.ProjectCacheCmd
import com.alibaba.ib.camera.mark.core.jsbridge.command.ProjectInfoCmd
import com.alibaba.ib.camera.mark.core.jsbridge.command.QueryResourceStateCmd
import com.alibaba.ib.camera.mark.core.jsbridge.command.QueryResourceVirtualPathCmd
import com.alibaba.ib.camera.mark.core.jsbridge.command.RESTfulDirectSpeechRecognizerCmd
import com.alibaba.ib.camera.mark.core.jsbridge.command.RemoveAutoUploadData
import com.alibaba.ib.camera.mark.core.jsbridge.command.ResumeAutoUpload
import com.alibaba.ib.camera.mark.core.jsbridge.command.SQLExecuteCmd
import com.alibaba.ib.camera.mark.core.jsbridge.command.SQLQueryCmd
import com.alibaba.ib.camera.mark.core.jsbridge.command.SQLTransactionExecuteCmd
import com.alibaba.ib.camera.mark.core.jsbridge.command.SaveImageCmd
import com.alibaba.ib.camera.mark.core.jsbridge.command.SetAutoUploadData
import com.alibaba.ib.camera.mark.core.jsbridge.command.SetTitleTabCmd
import com.alibaba.ib.camera.mark.core.jsbridge.command.ShareImageCmd
import com.alibaba.ib.camera.mark.core.jsbridge.command.SingleBLELocationCmd
import com.alibaba.ib.camera.mark.core.jsbridge.command.StartAudioRecord
import com.alibaba.ib.camera.mark.core.jsbridge.command.StartBeaconScanCmd
import com.alibaba.ib.camera.mark.core.jsbridge.command.StopAudioRecord
import com.alibaba.ib.camera.mark.core.jsbridge.command.StopBeaconScanCmd
import com.alibaba.ib.camera.mark.core.jsbridge.command.TakePhotoCmd
import com.alibaba.ib.camera.mark.core.jsbridge.command.TakeVideoCmd
import com.alibaba.ib.camera.mark.core.jsbridge.command.TrackerCmd
import com.alibaba.ib.camera.mark.core.jsbridge.command.TutiOfflineCmd
import com.alibaba.ib.camera.mark.core.jsbridge.command.UploadImageCmd
import com.alibaba.ib.camera.mark.core.jsbridge.command.UserInfoCmd
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

/**
 * Every dispatcher instance uses the same command objects from the companion, not copies of its
 * own.
 */
class JSAPIDispatcher : H5SimplePlugin() {

    companion object {
        /**
         * Built once, on first access from either getCommands or handleEvent. Order matters
         * because lookup takes the first name match, so a later command with a duplicate name is
         * never reached.
         */
        private val COMMANDS by lazy {
            listOf<ICommand>(
                UserInfoCmd(),
                LogoutCmd(),
                ProjectInfoCmd(),
                SQLExecuteCmd(),
                SQLQueryCmd(),
                SQLTransactionExecuteCmd(),
                PreviewImageIdCmd(),
                UploadImageCmd(),
                TakePhotoCmd(),
                TakeVideoCmd(),
                StartBeaconScanCmd(),
                StopBeaconScanCmd(),
                ObtainBeaconsCmd(),
                SingleBLELocationCmd(),
                MultiBLELocationCmd(),
                DownloadStartCmd(),
                DownloadStopCmd(),
                SetTitleTabCmd(),
                CommonSQLExecuteCmd(),
                CommonSQLQueryCmd(),
                SetAutoUploadData(),
                GetAutoUploadData(),
                RemoveAutoUploadData(),
                AutoUploadStatus(),
                AutoUploadTaskStatus(),
                PauseAutoUpload(),
                ResumeAutoUpload(),
                InspectionOfflineCmd(),
                TutiOfflineCmd(),
                CacheGetCmd(),
                MPaaSConfigGetCmd(),
                ProjectCacheCmd(),
                ChooseMediaCmd(),
                PreviewImageListCmd(),
                NotificationCmd(),
                SaveImageCmd(),
                ShareImageCmd(),
                TrackerCmd(),
                ChooseFileCmd(),
                OSSUploadCmd(),
                OSSUploadCancelCmd(),
                PermissionCmd(),
                MiniApp(),
                GPSLocationCmd(),
                DrawingCmd(),
                NetworkCmd(),
                NetworkStatusCmd(),
                OpenRoute(),
                DownLoadResourceCmd(),
                DeleteDownLoadResourceCmd(),
                QueryResourceStateCmd(),
                QueryResourceVirtualPathCmd(),
                RESTfulDirectSpeechRecognizerCmd(),
                FileTranscriberCmd(),
                PostLLMCmd(),
                StartAudioRecord(),
                StopAudioRecord(),
                KvSetCmd(),
                KvGetCmd(),
                IBIsRunningJSCmd(),
                IBInstallJSCmd(),
                IBUninstallJSCmd(),
                IBJSEngineVersionCmd(),
                ClientInfo(),
            )
        }

        /**
         * Returns the same instances that handle events, and reading it triggers the lazy build if
         * it has not run yet.
         */
        fun getCommands(): List<ICommand> = COMMANDS

        /**
         * Turns a response into the object the page receives, e.g. JSResponse(0, "ok", list)
         * yields code 0, msg "ok" and data list under those three keys.
         */
        private fun sendBridgeResponse(context: H5BridgeContext, response: JSResponse<*>) {
            val result = JSONObject()
            result["code"] = response.code
            result["msg"] = response.msg
            // A null data value is passed through as is, not replaced with an empty object.
            result["data"] = response.data
            context.sendBridgeResult(result)
        }
    }

    // dispatch the event to the command registered under its action name
    override fun handleEvent(event: H5Event, context: H5BridgeContext): Boolean {
        // A linear scan with exact, case-sensitive string equality against the action name, so the
        // first command in list order wins.
        COMMANDS.firstOrNull { it.getName() == event.action }?.let {
            // MainScope uses the main dispatcher, so a command's body starts on the UI thread
            // unless it switches context itself. A fresh scope is made for each event, and nothing
            // here cancels it.
            MainScope().launch {
                runCommand(it, context, event)
            }
            // Claims the event before the command has run, so the page gets its answer later
            // through context, not through this return value.
            return true
        }
        // Actions with no matching command get the base plugin's handling.
        return super.handleEvent(event, context)
    }

    /**
     * The path is chosen by isAsync, so a command must override the method that matches its flag.
     * The other method keeps the base default and produces no reply.
     */
    private suspend fun runCommand(command: ICommand, context: H5BridgeContext, event: H5Event) {
        // The same params object goes to the command unchanged, and no checking happens here.
        val jsParam = event.param
        if (command.isAsync()) {
            // Each call of the callback sends a separate bridge result, so calling it twice sends
            // two, and never calling it leaves the page without an answer.
            command.executeAsync(context, jsParam) { response: JSResponse<*> ->
                val tag = "===JSAPIDispatcher"
                // Logs the command name, raw params and the response's data-class string, e.g.
                // result.name({...})(JSResponse(code=0, msg=ok, data=null)). Only async results
                // are logged.
                val msg = "result.${command.getName()}(${event.param})($response)"
                Log.d(tag, msg)
                sendBridgeResponse(context, response)
            }
        } else {
            // A null return sends nothing back, and a non-null response is forwarded once after
            // the suspend call completes.
            command.execute(context, jsParam)?.also { response ->
                sendBridgeResponse(context, response)
            }
        }
    }
}
