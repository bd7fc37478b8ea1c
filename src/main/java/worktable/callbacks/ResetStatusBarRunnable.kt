/*
 * Restores the host activity's status bar to dark text, color 0 and non-translucent when run. All
 * three calls are skipped if the fragment has no activity.
 */
package worktable.callbacks

import com.alibaba.ib.camera.mark.biz.worktable.WorkTableFragment
import common.utils.ViewBindingAdapters

class ResetStatusBarRunnable(private val fragment: WorkTableFragment) : Runnable {

    override fun run() {
        if (fragment.activity != null) {
            ViewBindingAdapters.setStatusBarLightText(
                fragment.activity,
                false
            )
            ViewBindingAdapters.setStatusBarColor(
                fragment.activity,
                0
            )
            ViewBindingAdapters.setStatusBarTranslucent(
                fragment.activity,
                false
            )
        }
    }
}
