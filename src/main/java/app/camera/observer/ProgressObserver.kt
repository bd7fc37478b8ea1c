/*
 * Forwards each emitted integer to the vertical handler's progress; a null emission throws at the
 * non-null cast.
 */
package app.camera.observer

import androidx.lifecycle.Observer
import com.alibaba.ib.camera.mark.databinding.FragmentCameraBinding

class ProgressObserver(binding: FragmentCameraBinding):Observer<Any?> {
    val binding = binding
    override fun onChanged(any: Any?) {
        var progress = any as Int
        binding.verticalHandler.setProgress(progress)
    }
}
