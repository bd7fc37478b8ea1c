/*
 * Goes back one step in the camera container's navigation without changing any selection or
 * preview state.
 */
package album.ui.listeners

import androidx.navigation.findNavController
import com.alibaba.ib.camera.mark.R
import com.alibaba.ib.camera.mark.biz.album.ui.SpecialGalleryFragment

class SpecialGalleryNavigateTask(private val fragment: SpecialGalleryFragment) : Runnable {
    override fun run() {
        fragment.requireActivity().findNavController(R.id.fragment_container_camera).navigateUp()
    }
}
