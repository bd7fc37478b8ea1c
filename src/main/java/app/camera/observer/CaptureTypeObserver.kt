/*
 * Forwards each lens-facing value from LiveData to the fragment's capture manager; the value must
 * be a non-null Int or the cast throws.
 */
package app.camera.observer

import androidx.lifecycle.Observer
import com.alibaba.ib.camera.mark.biz.camera.ui.CameraFragment

class CaptureTypeObserver(private val fragment: CameraFragment) : Observer<Any?> {
    override fun onChanged(lensFacing: Any?) {
        val frag = fragment
        val lf = lensFacing as Int
        frag.captureManager.setLensFacing(lf)
    }
}
