/*
 * Keeps positioningModeLive consistent with a bit mask of allowed positioning modes. On each new
 * mask it reads the saved preferred mode (default 1) and chooses the value to publish. The
 * preferred mode is used when allowed. Otherwise, a live value equal to the preferred mode steps
 * down to the nearest lower allowed bit. Every other case publishes 0.
 */
package app.camera.setup

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer

import com.alibaba.ib.camera.mark.biz.camera.repository.local.CameraStatusLocalDataSource
import com.mpaas.mas.adapter.api.MPLogger

class PositioningModeObserver (private val positioningModeLive: MediatorLiveData<Int>) : Observer<Int> {
    override fun onChanged(positionModeFilter: Int) {

        val preferredMode =
            CameraStatusLocalDataSource.getInstance().getInt2("keyPositioningMode", 1)
        // Precedence makes this (filter and preferred) != 0. Example: filter 5 (101) with
        // preferred 4 passes, while preferred 2 fails.
        if (positionModeFilter and preferredMode != 0) {
            if (positioningModeLive.value == null
                || (preferredMode != positioningModeLive.value)
            ) {
                // setValue is used, so onChanged must run on the main thread.
                positioningModeLive.setValue(preferredMode)
            }
        } else if (preferredMode == positioningModeLive.value) {
            // fall back to the next lower mode bit that the filter allows
            var firstFlag = preferredMode
            // Example: preferred 4 with filter 3 tries flag 2, which is allowed, so 2 is
            // published. With filter 0, the flags 2, 1 and 0 all fail.
            while (firstFlag > 0) {
                val flag = firstFlag shr 1
                if (positionModeFilter and flag != 0) {
                    positioningModeLive.setValue(flag)
                    break
                }
                firstFlag = flag
            }
            // firstFlag reaches 0 only when no lower bit matched, since a break leaves it
            // positive.
            if (firstFlag == 0) {
                positioningModeLive.setValue(0)
            }
        } else {
            // A live value already different from the preferred mode is cleared rather than
            // searched for a fallback.
            positioningModeLive.setValue(0)
        }

        MPLogger.debug(
            "===CameraTopVM",
            "value ${positioningModeLive.value} preferred $preferredMode and ${positionModeFilter and preferredMode != 0}"
        )
    }

}
