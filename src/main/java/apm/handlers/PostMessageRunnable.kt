/*
 * Forwards the message held in a shared reference to the APM task thread's handler when run, if
 * that handler exists.
 */
package apm.handlers

import android.os.Handler
import android.os.Message
import com.alibaba.ib.camera.mark.core.apm.ApmTaskThread
import kotlin.jvm.internal.Ref

class PostMessageRunnable(private val messageRef: Ref.ObjectRef<Message>) : Runnable {

    override fun run() {
        val handler: Handler? = ApmTaskThread.handler
        // The element is read at run time, so whichever message was stored last is the one sent.
        handler?.sendMessage(messageRef.element)
    }
}
