/*
 * Re-renders the bottom view whenever a non-null Uri is emitted; nulls are ignored, and a non-Uri
 * value throws at the cast.
 */
package app.camera.observer

import android.net.Uri
import androidx.lifecycle.Observer
import com.alibaba.ib.camera.mark.biz.camera.ui.CameraFragment

class UriObserver(fragment: CameraFragment):Observer<Any?> {
    val fragment = fragment
    override fun onChanged(any: Any?) {
        val fragment = fragment
        val uri = any?.let { it as Uri } ?: null
        if (uri!=null) fragment.cameraBottomViewModel.renderBottomView(fragment.constraintLayout)
    }
}
