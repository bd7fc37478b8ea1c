/*
 * Switches the bottom view into or out of mini mode and re-renders it into the fragment's
 * constraint layout. It then posts ViewLayoutRunnable after 10 ms for follow-up layout work.
 */
package app.camera.observer

import android.os.Handler
import androidx.lifecycle.Observer
import com.alibaba.ib.camera.mark.biz.camera.ui.CameraFragment
import com.alibaba.ib.camera.mark.databinding.FragmentCameraBinding

class LayoutRefreshObserver(
    private val fragment: CameraFragment,
    private val binding: FragmentCameraBinding
) : Observer<Any?> {
    override fun onChanged(isMinimode: Any?) {
        val frag = fragment
        val layoutBinding = binding
        val minimode = isMinimode as Boolean

        frag.cameraBottomViewModel.miniMode = minimode
        frag.cameraBottomViewModel.renderBottomView(frag.constraintLayout)

        // Only entering mini mode forces the root and the bottom container to lay out again at
        // once; leaving it relies on the render and the delayed runnable.
        if (minimode) {
            layoutBinding.clRoot.requestLayout()
            layoutBinding.includeBottomContainer.rootLayout.requestLayout()
        }
        Handler().postDelayed(ViewLayoutRunnable(frag, layoutBinding), 10L)
    }
}
