/*
 * Reacts to the album-hidden flag by storing it on the bottom view model and, when the album is
 * shown, loading today's media and wiring a today adapter into the binding. Every emission then
 * reinitializes the current template and re-renders the bottom view, so rendering always sees the
 * updated flag and adapter.
 */
package app.camera.observer

import androidx.lifecycle.Observer
import com.alibaba.ib.camera.mark.biz.camera.ui.CameraFragment
import com.alibaba.ib.camera.mark.biz.camera.ui.adapter.TodayAdapter
import com.alibaba.ib.camera.mark.core.model.entity.MediaStoreModel
import com.alibaba.ib.camera.mark.databinding.FragmentCameraBinding

class CameraBottomStateObserver(fragment: CameraFragment, binding: FragmentCameraBinding):Observer<Any?> {
    val fragment = fragment
    val binding = binding
    override fun onChanged(any: Any?) {
        val fragment = fragment
        val binding = binding
        // A non-null cast, so a null emission throws here before any state changes.
        val bool = any as Boolean
        var bottomViewModel = fragment.cameraBottomViewModel
        bottomViewModel.albumHidden = bool
        if (!bool) {
            fragment.cameraBottomViewModel.loadTodayMedia2()
            // The adapter is built only when neither the view model nor the binding holds one, so
            // later emissions reuse it; a null media list starts it empty.
            if (fragment.cameraBottomViewModel.todayAdapter == null && binding.todayAdapter == null) {
                var targetViewModel = fragment.cameraBottomViewModel
                var mediaList2 = fragment.cameraBottomViewModel.todayMediaList.value
                var mediaList: List<MediaStoreModel> = if (mediaList2 == null){
                    emptyList()
                }else{
                    mediaList2
                }
                var activity2 = fragment.requireActivity()
                var cameraViewModel2 = fragment.cameraViewModel
                var cameraBottomViewModel2 = fragment.cameraBottomViewModel
                var previewViewModel2 = fragment.previewViewModel
                targetViewModel.todayAdapter = TodayAdapter(
                    mediaList,
                    activity2,
                    cameraViewModel2,
                    cameraBottomViewModel2,
                    previewViewModel2
                )
                binding.setTodayAdapter(fragment.cameraBottomViewModel.todayAdapter)
            }
        }
        // Runs for both true and false, after the adapter step above.
        fragment.cameraBottomViewModel.initCurrentTemplate()
        fragment.cameraBottomViewModel.renderBottomView(fragment.constraintLayout)
    }

}
