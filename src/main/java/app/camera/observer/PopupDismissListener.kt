/*
 * On popup dismiss, re-enables media loading in the bottom view model and clears the fragment's
 * watermark select window reference.
 */
package app.camera.observer

import android.widget.PopupWindow
import com.alibaba.ib.camera.mark.biz.camera.ui.CameraFragment

class PopupDismissListener(fragment: CameraFragment):PopupWindow.OnDismissListener {
    val fragment = fragment
    override fun onDismiss() {
        var fragment = fragment
        fragment.cameraBottomViewModel.mediaLoadable.value = true
        fragment.watermarkSelectWindow = null
    }
}
