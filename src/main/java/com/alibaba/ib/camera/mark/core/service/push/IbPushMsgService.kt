/*
 * Turns push SDK callbacks into app behaviour. The vendor-channel callbacks only write log lines.
 * onMessageReceive turns each message into a high-priority system notification whose tap opens
 * MainActivity with the message's url and appId. It then sends an app-wide broadcast.
 * onTokenReceive stores the token in the companion's pushToken and binds it to the current user's
 * id when a logged-in member exists.
 */
package com.alibaba.ib.camera.mark.core.service.push

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Intent
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import com.alibaba.fastjson.JSON
import com.alibaba.ib.camera.mark.R
import com.alibaba.ib.camera.mark.biz.main.MainActivity
import com.alibaba.ib.camera.mark.core.model.IBAccount
import com.alipay.mobile.common.rpc.RpcException
import com.alipay.pushsdk.content.MPPushMsgServiceAdapter
import com.alipay.pushsdk.data.MPPushMsg
import com.alipay.pushsdk.data.PushOsType
import com.alipay.pushsdk.rpc.net.ResultBean
import com.mpaas.mas.adapter.api.MPLogger
import com.mpaas.mps.adapter.api.MPPush
import com.ta.utdid2.device.DeviceInfo

class IbPushMsgService : MPPushMsgServiceAdapter() {
    /**
     * Logs the click and returns false, so this override does nothing else with the clicked
     * message.
     */
    override fun onChannelMessageClick(msg: MPPushMsg): Boolean {
        MPLogger.debug(TAG, "从厂商通道到的消息被点击：$msg")
        return false
    }

    override fun onChannelTokenReceive(channelToken: String, channel: PushOsType) {
        MPLogger.debug(TAG, "收到厂商通道 token: $channelToken")
        MPLogger.debug(TAG, "厂商: " + channel.name)
    }

    override fun onChannelTokenReport(result: ResultBean) {
        val isSuccess = result.success
        MPLogger.debug(TAG, "上报厂商 token " + if (isSuccess) "成功" else "错误：" + result.code)
    }

    /**
     * Builds the tap intent, posts the notification, sends the broadcast, and returns true once
     * all three steps are done.
     */
    override fun onMessageReceive(msg: MPPushMsg): Boolean {
        MPLogger.debug(TAG, "从自建通道收到消息：$msg")
        val intent = Intent(this@IbPushMsgService, MainActivity::class.java)
        intent.flags = Intent.FLAG_ACTIVITY_SINGLE_TOP
        intent.putExtra("inType", "push")
        intent.putExtra("url", msg.url)
        // The message params are parsed as JSON. The safe call leaves appId null when parsing
        // gives no object.
        val jsonObject = JSON.parseObject(msg.params)
        val appId = jsonObject?.getString("appId")
        intent.putExtra("appId", appId)
        // nid is the current time in milliseconds, truncated to its low 32 bits, so it may be
        // negative. It serves as both the PendingIntent request code and the notification id. Two
        // messages a millisecond or more apart therefore get separate notifications and separate
        // pending intents instead of replacing one another.
        val nid = System.currentTimeMillis().toInt()
        // FLAG_IMMUTABLE sets the intent's mutability explicitly, which Android 12 and later
        // require for a PendingIntent.
        val mPendingIntent = PendingIntent.getActivity(
            this@IbPushMsgService,
            nid,
            intent,
            PendingIntent.FLAG_IMMUTABLE
        )
        val notifyManager = NotificationManagerCompat.from(this@IbPushMsgService)
        var notificationChannelId: String? = null
        // Notification channels exist only from API 26. Creating a channel with an existing id
        // again does not add a second channel. Below API 26 the id stays null.
        notificationChannelId = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val notificationChannelId = "Camera"
            val notificationChannelName = "camera"
            val importance = NotificationManager.IMPORTANCE_HIGH
            val notificationChannel =
                NotificationChannel(notificationChannelId, notificationChannelName, importance)
            notificationChannel.enableVibration(true)
            notificationChannel.enableLights(true)
            notificationChannel.importance = NotificationManager.IMPORTANCE_HIGH
            notificationChannel.setBypassDnd(true)
            notificationChannel.vibrationPattern = longArrayOf(100, 100, 200)
            notificationChannel.shouldShowLights()
            val notificationManager = getSystemService(NOTIFICATION_SERVICE) as NotificationManager
            notificationManager.createNotificationChannel(notificationChannel)
            notificationChannelId
        } else {
            null
        }
        // Below API 26 an empty channel id is passed, and the compat builder does not use channels
        // there.
        val notificationBuilder = NotificationCompat.Builder(
            this@IbPushMsgService, notificationChannelId ?: ""
        )
        notificationBuilder.setContentTitle(msg.title).setContentText(msg.content)
            .setContentIntent(mPendingIntent).setAutoCancel(true)
            .setPriority(NotificationCompat.PRIORITY_HIGH)
        notificationBuilder.setSmallIcon(R.drawable.ic_logo_mini)
        notificationBuilder.setTicker(msg.title)
        notificationBuilder.setDefaults(Notification.DEFAULT_ALL)
        val notification = notificationBuilder.build()
        notifyManager.notify(nid, notification)
        // Sent after notify, so receivers registered for this action run only after the
        // notification has been posted.
        sendBroadcast(Intent("com.alibaba.ib.push"))
        return true
    }

    override fun onTokenReceive(token: String) {
        // The token is stored before any binding, so it is kept even when no user is logged in or
        // the bind fails.
        pushToken = token
        val id = DeviceInfo.getDevice(applicationContext)
        val deviceId = id?.utdid
        try {
            // Binding runs only when the current account has a member.
            if (IBAccount.getInstance().user?.member != null) {
                MPLogger.debug(
                    TAG,
                    "收到自建通道 token: " + token + " deviceId: " + deviceId
                            + " userId: " + IBAccount.getInstance().user?.userId
                )
                val result = MPPush.bind(
                    applicationContext,
                    IBAccount.getInstance().user?.userId,
                    token
                )
                val isSuccess = result.success
                MPLogger.debug(
                    TAG,
                    "绑定 userId " + if (isSuccess) "成功" else "错误：" + result.code + " message" + result.message
                )
            }
        } catch (e: RpcException) {
            // Only RpcException is caught here. Any other exception from bind or from the account
            // lookup leaves this method.
            MPLogger.error(TAG, "MPPush.bind error: " + e.message, null)
        }
    }

    companion object {
        private const val TAG = "IbPushMsgService"

        /**
         * JvmField makes pushToken a plain static field for Java callers.
         */
        @JvmField
        var pushToken: String? = null
    }
}
