/*
 * Handles the retake action on a PassDialog: it disables the shutter button and records a tracking
 * event. It then runs onDismissCallback if one is set, and closes the dialog even after its state
 * is saved.
 */
package app.camera.ui.dialog

import android.view.View
import android.widget.ImageView
import com.alibaba.ib.camera.mark.R
import com.alibaba.ib.camera.mark.biz.camera.ui.dialog.PassDialog
import com.alibaba.ib.camera.mark.core.util.tracker.TrackerP

class PassRemakeClickListener(val dialog: PassDialog) : View.OnClickListener {
    override fun onClick(v: View?) {
        val TAG = PassDialog.photoPath
        dialog.view!!.findViewById<ImageView>(R.id.ibtn_shutter).isEnabled = false
        TrackerP.trackCustomPairs("preview_remake_click")
        dialog.onDismissCallback?.invoke()
        dialog.dismissAllowingStateLoss()
    }
}
