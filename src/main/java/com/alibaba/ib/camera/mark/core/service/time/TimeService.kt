package com.alibaba.ib.camera.mark.core.service.time

import com.alibaba.ib.camera.mark.biz.login.repository.remote.UserRemoteData
import com.alibaba.ib.camera.mark.core.model.IBAccount
import kotlinx.coroutines.Dispatchers
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.TimeUnit
import time.tick.TimeIncrementTask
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
                    syncedTime = data.toString().toBigDecimal().toLong()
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

    /**
     * Syncs with the server again and counts the seconds since, once a second, until stopTimer.
     */
    fun startTimer() {
        sync()
        executor?.shutdownNow()
        executor = Executors.newSingleThreadScheduledExecutor().also {
            it.scheduleAtFixedRate(TimeIncrementTask(this), 1, 1, TimeUnit.SECONDS)
        }
    }

    fun stopTimer() {
        executor?.shutdownNow()
        executor = null
    }

    /**
     * Forgets the server time, so currentTime reads the device clock until the next sync.
     */
    fun clear() {
        syncedTime = 0
        elapsedSeconds = 0
    }

    companion object {
        @JvmField
        val instance = TimeService()

        @JvmField
        val nullInstance: TimeService? = null
    }
}
