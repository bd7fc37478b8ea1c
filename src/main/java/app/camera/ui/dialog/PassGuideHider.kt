/*
 * Hides the dialog's guide image; when the dialog has no view, the null checks make it do nothing.
 */
package app.camera.ui.dialog

import android.view.View
import android.widget.ImageView
import com.alibaba.ib.camera.mark.R
import com.alibaba.ib.camera.mark.biz.camera.ui.dialog.PassDialog

class PassGuideHider(val dialog: PassDialog) : Runnable {
    override fun run() {
        val TAG = PassDialog.photoPath
        val showIvIndex = dialog.view?.findViewById<ImageView>(R.id.iv_guide)
        showIvIndex?.visibility = View.GONE
    }
}
