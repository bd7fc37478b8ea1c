/*
 * Installs or refreshes the today media list. On a run where the binding has no adapter, it builds
 * a TodayAdapter from the fragment's view models and binds it. When an adapter is already bound,
 * it posts AdapterUpdateRunnable to the main looper, so new items reach the adapter only once the
 * RecyclerView is idle.
 */
package app.camera.observer

import android.os.Handler
import android.os.Looper
import com.alibaba.ib.camera.mark.biz.album.viewmodel.PreviewViewModel
import com.alibaba.ib.camera.mark.biz.camera.ui.CameraFragment
import com.alibaba.ib.camera.mark.core.model.entity.MediaStoreModel
import com.alibaba.ib.camera.mark.biz.camera.ui.adapter.TodayAdapter
import com.alibaba.ib.camera.mark.databinding.FragmentCameraBinding

class TodayAdapterRunnable(
    private val binding: FragmentCameraBinding,
    private val fragment: CameraFragment,
    private val items: ArrayList<MediaStoreModel>
) : Runnable {
    override fun run() {
        if (binding.todayAdapter == null) {
            val activity = fragment.activity
            // A detached fragment has no activity, so no adapter is created and nothing is bound
            // on this run.
            if (activity != null) {
                fragment.cameraBottomViewModel.todayAdapter = TodayAdapter(
                    items,
                    activity,
                    fragment.cameraViewModel,
                    fragment.cameraBottomViewModel,
                    fragment.previewViewModel
                )
                val adapter = fragment.cameraBottomViewModel.todayAdapter
                adapter?.items = items
                binding.setTodayAdapter(fragment.cameraBottomViewModel.todayAdapter)
            }
        } else {
            val recyclerView = binding.includeBottomContainer.recyclerView
            val handler = Handler(Looper.getMainLooper())
            handler.post(AdapterUpdateRunnable(recyclerView, fragment, items))
        }
    }
}
