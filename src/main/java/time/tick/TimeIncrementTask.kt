/*
 * Advances the service's elapsed-seconds counter by one each time it runs.
 */
package time.tick

import com.alibaba.ib.camera.mark.core.service.time.TimeService

class TimeIncrementTask(private val timeService: TimeService) : Runnable {
    override fun run() {
        timeService.elapsedSeconds++
    }
}
