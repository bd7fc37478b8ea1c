/*
 * After layout, records the bottom container's height on the bottom view model and converts the
 * inner container height to dp to decide whether the team filter fits. If the fragment still has a
 * context, it then requests a new layout and re-renders the bottom view.
 */
package app.camera.observer

import android.view.View
import com.alibaba.ib.camera.mark.biz.camera.ui.CameraFragment
import com.alibaba.ib.camera.mark.databinding.FragmentCameraBinding

class ViewLayoutRunnable(fragment: CameraFragment, binding: FragmentCameraBinding):Runnable {
    val fragment = fragment
    val binding = binding
    override fun run() {
        val fragment = fragment
        val binding = binding
        fragment.cameraBottomViewModel.bottomHeight = binding.includeBottomContainer.rootLayout.height.toFloat()
        val spaceHeight = binding.includeBottomContainer.containerLayout.height.toFloat()
        val context = fragment.context
        if (context != null) {
            // Pixels to dp, rounded: 420 px at density 3.0 gives 140 + 0.5, which truncates to
            // 140, so the filter is hidden.
            val dpValue =
                ((spaceHeight / context.resources.displayMetrics.density) + 0.5f).toInt()
            // The filter is only hidden here and is never made visible again.
            if (dpValue < 150) {
                // 小于150 没有 team text
                binding.includeTeamFilter.root.visibility=View.GONE
            }
            binding.includeBottomContainer.containerLayout.requestLayout()
            fragment.cameraBottomViewModel.renderBottomView(fragment.constraintLayout)
        }
    }
}
