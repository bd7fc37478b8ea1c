/*
 * Keeps upload status listeners behind the name-dispatched provider interface. register and
 * unRegister add or remove a listener, and upgrade passes an UploadStatus to every registered
 * listener.
 */
package com.alibaba.ib.camera.mark.core.service.upload

import app.util.text.logMpDebug
import java.util.concurrent.CopyOnWriteArrayList

class UploadImageStatusListenerProvider : IBProviderInterface {
    /**
     * The copy-on-write list lets upgrade iterate safely while listeners are added or removed.
     * Duplicates are kept, so a listener registered twice is notified twice.
     */
    val listeners = CopyOnWriteArrayList<UploadImageStatusListener>()
    override fun callMethod(method: String, data: Any?, callback: ((Any?) -> Unit)?) {
        if (method == "register" && data is UploadImageStatusListener) {
            listeners.add(data)
        } else if (method == "unRegister" && data is UploadImageStatusListener) {
            listeners.remove(data)
        } else if (method == "upgrade" && data is UploadStatus) {
            for (listener in listeners) {
                listener.onStatusChanged(data.mediaId, data.status, data.progress)
            }
        } else {
            // An unknown method or the wrong data type is only logged. The callback is never
            // invoked.
            val msg = "method or data is invalid $method $data"
            logMpDebug(
                "===UploadImageStatusListenerProvider", "tag", msg, "msg",
                "===UploadImageStatusListenerProvider", msg
            )
        }
    }
}
