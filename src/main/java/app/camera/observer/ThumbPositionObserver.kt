/*
 * Sets the vertical handler's thumb position for each nonzero emission; zero is skipped, while
 * null passes the check and throws at the assertion.
 */
package app.camera.observer

import androidx.lifecycle.Observer
import com.alibaba.ib.camera.mark.databinding.FragmentCameraBinding

class ThumbPositionObserver(binding: FragmentCameraBinding):Observer<Any?> {
    val binding =binding
    override fun onChanged(any: Any?) {
        var position = any as Int?
        if (position!=0){
            binding.verticalHandler.initViewThumbPosition(position!!)
        }

    }
}
