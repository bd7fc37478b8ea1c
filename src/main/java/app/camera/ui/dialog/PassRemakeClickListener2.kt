package app.camera.ui.dialog

import android.view.View
import android.widget.ImageView
import com.alibaba.ib.camera.mark.R
import com.alibaba.ib.camera.mark.biz.camera.ui.dialog.PassDialog
import com.alibaba.ib.camera.mark.core.util.tracker.TrackerP

/**
 * 重新制作事件
 */
class PassRemakeClickListener2(private val dialog: PassDialog) : View.OnClickListener {
    override fun onClick(v: View?) {
        // Disables the shutter before onDismissCallback runs, then dismisses even if the host's state is
        // already saved.
        dialog.view?.findViewById<ImageView>(R.id.ibtn_shutter)!!.isEnabled = false
        TrackerP.trackCustomPairs("preview_remake_click")
        dialog.onDismissCallback?.invoke()
        dialog.dismissAllowingStateLoss()
    }
}
