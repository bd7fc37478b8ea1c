/*
 * Pushes a new media list into the today adapter and redraws it, but only while the RecyclerView
 * is idle and not computing layout; otherwise it schedules ScrollRetryRunnable, which posts this
 * runnable again, so the two repeat until the list can be updated.
 */
package app.camera.observer

import androidx.recyclerview.widget.RecyclerView
import com.alibaba.ib.camera.mark.biz.camera.ui.CameraFragment
import com.alibaba.ib.camera.mark.core.model.entity.MediaStoreModel

class AdapterUpdateRunnable(
    private val recyclerView: RecyclerView,
    private val fragment: CameraFragment,
    private val data: ArrayList<MediaStoreModel>
) : Runnable {
    override fun run() {
        if (recyclerView.scrollState == RecyclerView.SCROLL_STATE_IDLE && !recyclerView.isComputingLayout) {
            fragment.cameraBottomViewModel.todayAdapter?.items = data
            val adapter = fragment.cameraBottomViewModel.todayAdapter!!
            adapter.notifyDataSetChanged()
            if (data.size > 0) {
                // Selects the last item: with 5 items the segment position becomes 4, and an empty
                // list leaves the position unchanged.
                fragment.cameraBottomViewModel.segmentPosition.setValue(data.size - 1)
            }
        } else {
            recyclerView.postDelayed(ScrollRetryRunnable(fragment, data, recyclerView), 200)
        }
    }
}
