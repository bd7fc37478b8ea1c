/*
 * Process-wide singleton that passes each push message to a new NotificationHandler. It either
 * shows a notification or cancels an earlier one, when the message's extensions mark it as a
 * revoke. For each message id it remembers the notification id returned on show, so a later revoke
 * naming that message id can cancel the matching notification.
 */
package com.alipay.pushsdk.ui;

import android.content.Context;

import com.alipay.pushsdk.data.MPPushMsg;
import com.alipay.pushsdk.util.log.LogUtil;

import java.util.HashMap;
import java.util.Map;

public class MPNotificationManager {

    /**
     * Message id to notification id. Entries are only added here, never removed, and live in
     * memory only.
     */
    private final Map<String, Integer> notifyIdsCached = new HashMap<String, Integer>();

    private static final String TAG = "MPNotificationManager";

    /**
     * INSTANCE is created when getInstance first touches Holder.
     */
    public static class Holder {
        private static final MPNotificationManager INSTANCE = new MPNotificationManager();

        private Holder() {
        }
    }

    private MPNotificationManager() {
    }

    public static MPNotificationManager getInstance() {
        return Holder.INSTANCE;
    }

    /**
     * 显示智能通知
     *
     * @param message     消息内容
     * @param pushChannel 消息来源通道
     */
    public void handleNotification(Context context, String message, String pushChannel) {
        MPPushMsg mpPushMsg = MPPushMsg.create(pushChannel, message);
        handleNotification(context, mpPushMsg);
    }

    public void handleNotification(Context context, MPPushMsg mpPushMsg) {
        NotificationHandler handler = new NotificationHandler();
        if (mpPushMsg.getExtensionsObj().isRevoke()) {
            LogUtil.d(TAG, "revoke notification: " + mpPushMsg.getExtensions());
            String revokeMsgId = mpPushMsg.getExtensionsObj().getRevokeMsgId();
            // A revoke for a message shown before this instance existed, or never shown, finds no
            // entry and is skipped.
            Integer notifyId = notifyIdsCached.get(revokeMsgId);
            if (notifyId != null) {
                handler.cancelNotification(context, notifyId);
            } else {
                LogUtil.d(TAG, "can't find notifyId, cancel notification skipped.");
            }
        } else {
            LogUtil.d(TAG, "show notification: " + mpPushMsg.toString());
            int notifyId = handler.showNotification(context, mpPushMsg);
            // showNotification returns 0 when no NotificationManager is available, so only real
            // ids are cached.
            if (notifyId > 0) {
                notifyIdsCached.put(mpPushMsg.getId(), notifyId);
                LogUtil.d(TAG, "cache notifyId: " + notifyId + ", msgId: " + mpPushMsg.getId());
            }
        }
    }
}
