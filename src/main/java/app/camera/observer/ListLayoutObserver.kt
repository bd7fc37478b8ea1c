/*
 * When a media list arrives while the album is shown, hands it to a CameraLayoutListener
 * registered on the fragment view's tree observer, so the listener runs on a later global layout
 * pass.
 */
package app.camera.observer

import androidx.lifecycle.Observer
import com.alibaba.ib.camera.mark.biz.camera.ui.CameraFragment
import com.alibaba.ib.camera.mark.biz.camera.ui.CameraLayoutListener
import com.alibaba.ib.camera.mark.core.model.entity.MediaStoreModel
import com.alibaba.ib.camera.mark.databinding.FragmentCameraBinding

class ListLayoutObserver(fragment: CameraFragment,binding: FragmentCameraBinding):Observer<Any?> {
    val fragment = fragment
    val binding = binding
    override fun onChanged(any: Any?) {
        val fragment = fragment
        val binding = binding
        @Suppress("UNCHECKED_CAST")
        val arrayList = (any as ArrayList<MediaStoreModel>?)
        // A null list, a hidden album or a fragment with no view skips the work entirely.
        if (arrayList != null && !fragment.cameraBottomViewModel.albumHidden) {
            val viewTreeObserver = fragment.view?.let { it.viewTreeObserver } ?: null
            if (viewTreeObserver != null) {
                // Each qualifying emission registers a further listener with its own list.
                viewTreeObserver.addOnGlobalLayoutListener(
                    CameraLayoutListener(
                        fragment,
                        binding,
                        arrayList
                    )
                )
            }
        }
    }
}
