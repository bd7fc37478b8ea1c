/*
 * Handles the save action on a PassDialog. Repeat taps within one second on ibtnSend are dropped.
 * Otherwise it tracks the click, disables the shutter, copies the description into
 * PassDialog.photoPath and asks the doodle view to save.
 */
package app.camera.ui.dialog

import android.view.View
import android.widget.EditText
import android.widget.ImageView
import com.alibaba.ib.camera.mark.R
import com.alibaba.ib.camera.mark.biz.camera.ui.dialog.PassDialog
import com.alibaba.ib.camera.mark.core.util.tracker.TrackerP
import common.utils.ViewBindingAdapters

class PassSaveClickListener(val ibtnSend: View, val dialog: PassDialog) : View.OnClickListener {
    override fun onClick(v: View?) {
        val TAG = PassDialog.photoPath
        // The fast-click window is keyed on ibtnSend, not on the clicked view.
        if (ViewBindingAdapters.isFastClick(ibtnSend, 1000L)) return
        TrackerP.trackCustomPairs("preview_save_click")
        dialog.view!!.findViewById<ImageView>(R.id.ibtn_shutter).isEnabled = false
        // photoPath is a companion field shared by every PassDialog, and it is written before save
        // is called.
        PassDialog.photoPath = dialog.view!!.findViewById<EditText>(R.id.et_description).text.toString()
        dialog.doodleView?.save()
    }
}
