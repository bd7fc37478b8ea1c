/*
 * Passes each tick count to the vertical line view in the camera layout; a value of zero leaves
 * the line as it is.
 */
package app.camera.observer

import androidx.lifecycle.Observer
import com.alibaba.ib.camera.mark.databinding.FragmentCameraBinding

class TicksObserver(private val binding: FragmentCameraBinding) : Observer<Any?> {
    override fun onChanged(tick: Any?) {
        val layoutBinding = binding
        val integer = tick as Int?
        if (integer == null || integer != 0) {
            layoutBinding.verticalLine.setTicks(integer!!)
        }
    }
}
