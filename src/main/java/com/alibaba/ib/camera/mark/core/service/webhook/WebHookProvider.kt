/*
 * Builds a DingTalk actionCard message from a map describing a captured file and posts it to the
 * webhook address stored in the current member's settings. callMethod only acts on
 * "sendToDingTalk", which runs sendToDingTalk in a new IO coroutine so the caller returns at once.
 * sendToDingTalk reads the map's "name", "url" and "time" entries. It turns the URL path into an
 * OSS object key, signs a link for it, and writes markdown text holding the image, a time heading
 * and the name. Every failure is caught and logged rather than thrown.
 */
package com.alibaba.ib.camera.mark.core.service.webhook

import com.alibaba.ib.camera.mark.core.network.framework.handleResult
import app.util.text.logMpDebug
import com.alibaba.ib.camera.mark.core.model.IBAccount
import com.alibaba.ib.camera.mark.core.network.api.ServerApi
import com.alibaba.ib.camera.mark.core.network.entity.DingTalkMessageParams
import com.alibaba.ib.camera.mark.core.network.entity.DingTalkParams
import com.alibaba.ib.camera.mark.core.service.aliyun.oss.OSSManager
import com.alibaba.ib.camera.mark.core.service.upload.IBProviderInterface
import com.alibaba.ib.camera.mark.core.util.oss.BizOSSUtil
import com.mpaas.mas.adapter.api.MPLogger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.net.URL
import java.text.SimpleDateFormat

class WebHookProvider : IBProviderInterface {
    /**
     * Any other method name is ignored.
     */
    override fun callMethod(method: String, data: Any?, callback: ((data: Any?) -> Unit)?) {
        when (method) {
            "sendToDingTalk" -> CoroutineScope(Dispatchers.IO).launch { sendToDingTalk(data) }
        }
    }

    private suspend fun sendToDingTalk(data: Any?) {
        try {
            val dingTalkParams = DingTalkParams()
            dingTalkParams.msgtype = "actionCard"

            val actionCardParams = DingTalkMessageParams()
            // When data is not a HashMap, the card is still sent, with only msgtype and actionCard
            // set and no title, text or link.
            if (data is HashMap<*, *>) {
                val fileName = data["name"]
                actionCardParams.title = "${fileName}"
                // A missing "url" becomes the string "null", which URL rejects, so control goes to
                // the catch block.
                val imageUrl = URL(data["url"].toString())
                // A bare "/" path has no object key, so no link is signed and singleURL stays
                // unset.
                if (imageUrl.path.length > 1) {
                    // Drops the leading slash to form the object key, e.g. path "/a/b.jpg" becomes
                    // "a/b.jpg".
                    val formatPath = imageUrl.path.substring(1, imageUrl.path.length)
                    BizOSSUtil.getInstance()
                    // Falls back to an empty bucket name when no key bean is loaded.
                    val bucketName = OSSManager.getInstance().keyBean?.bucketName ?: ""
                    val manager = OSSManager.getInstance()
                    // signed link stays valid for one day
                    val imageSignUrl = if (manager.checkData(formatPath)) {
                        manager.oss!!.presignConstrainedObjectURL(bucketName, formatPath, 24 * 60 * 60L)
                    } else {
                        null
                    }
                    actionCardParams.singleURL = imageSignUrl
                }
                actionCardParams.btnOrientation = "0"
                val date = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
                // Without a signed link, the text starts directly with the heading.
                val imageMarkdown = actionCardParams.singleURL?.let { "![screenshot]($it) " } ?: ""
                if (data["time"] is Long) {
                    // A Long is formatted as epoch milliseconds in the device's default time zone.
                    val timeString = date.format(data["time"])
                    actionCardParams.text = imageMarkdown +
                            "\n\n #### $timeString " +
                            "\n\n ${data["name"]}"
                } else {
                    actionCardParams.text = imageMarkdown +
                            "\n\n #### " +
                            "\n\n ${data["name"]}"
                }

            }
            dingTalkParams.actionCard = actionCardParams

            // A missing or empty address means nothing is sent.
            val webHookAddress = IBAccount.getInstance().user?.member?.getSetting()?.getWebHookAddress()
            if (webHookAddress != null && webHookAddress.isNotEmpty()) {
                // A null result from sendDingTalk skips both callbacks; only the error path logs
                // anything.
                ServerApi.sendDingTalk(webHookAddress, dingTalkParams)?.handleResult(
                    { errorCode, errorMessage ->
                        logMpDebug("WebHookService", "tag", "code " + errorCode + " msg " + errorMessage, "msg",
                            "WebHookService",  "code " + errorCode + " msg " + errorMessage)
                    },
                    {
                    }
                )
            }
            // Reached whether or not a request was sent.
            logMpDebug("WebHookService", "tag", "success", "msg",
                "WebHookService",  "success")
        } catch (e: Throwable) {
            // A malformed URL or a null oss client ends up here and is only logged.
            MPLogger.debug("WebHookService", "error Msg : ${e.localizedMessage}")
        }
    }
}
