package com.alibaba.ib.camera.mark.core.service.time

import com.alibaba.ib.camera.mark.biz.login.repository.remote.UserRemoteData
import com.alibaba.ib.camera.mark.core.model.IBAccount
import kotlinx.coroutines.Dispatchers
import java.util.concurrent.ScheduledExecutorService
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class TimeService {
    var syncedTime:Long = 0L
    var elapsedSeconds:Int = 0
    var executor: ScheduledExecutorService? = null

    /**
     * The shared instance starts a sync as soon as it is created.
     */
    init {
        sync()
    }

    fun sync() {
        // Without a user token no request is made, and currentTime keeps returning the device
        // clock.
        IBAccount.getInstance().user?.member?.getToken()?.let {
            // launch the server time request in a new coroutine scope
            CoroutineScope(Dispatchers.IO).launch {
                UserRemoteData.getRealTime({ code, msg ->
                    syncedTime = 0
                    elapsedSeconds = 0
                }, { data ->
                    syncedTime = data.toString().toLong()
                    elapsedSeconds = 0
                })
            }
        }
    }

    fun currentTime(): Long {
        val curr = System.currentTimeMillis()
        // For example, syncedTime 1000000 with elapsedSeconds 5 gives 1005000 ms.
        return if (syncedTime > 0L) {
            syncedTime + elapsedSeconds * 1000
        } else {
            curr
        }
    }


    companion object {
        @JvmField
        val instance = TimeService()

        @JvmField
        val nullInstance: TimeService? = null
    }
}
