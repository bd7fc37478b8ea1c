/*
 * Names each thread with a fixed prefix plus its creation time in milliseconds.
 */
package thread.factory

import java.util.concurrent.ThreadFactory

object ProjectThreadFactory: ThreadFactory {
    override fun newThread(r: Runnable?): Thread {
        return Thread(r, "ProjectNetWork:" + System.currentTimeMillis())
    }
}
