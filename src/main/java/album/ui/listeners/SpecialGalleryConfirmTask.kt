package album.ui.listeners

import androidx.navigation.findNavController
import com.alibaba.ib.camera.mark.R
import com.alibaba.ib.camera.mark.biz.album.ui.SpecialGalleryFragment

class SpecialGalleryConfirmTask(private val fragment: SpecialGalleryFragment) : Runnable{
    override fun run() {
        fragment.cameraBottomViewModel.apply {
            selectedMedia.clear()
            // The elements are copied before mediaList is cleared. Reversing these steps
            // would hand over an empty list.
            selectedMedia.addAll(fragment.previewViewModel.mediaList.filter { !fragment.previewViewModel.isPreviewing || it.checkNum != 0 })
            isPicking = false
        }
        fragment.previewViewModel.mediaList.clear()
        // requireActivity throws IllegalStateException if the fragment is detached.
        fragment.requireActivity().findNavController(R.id.fragment_container_camera).navigateUp()
    }
}
