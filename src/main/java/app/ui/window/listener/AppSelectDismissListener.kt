/*
 * Closes the app selection window on click, leaving the current app unchanged.
 */
package app.ui.window.listener

import android.view.View
import com.alibaba.ib.camera.mark.biz.about.ui.window.AppSelectWindow

class AppSelectDismissListener(private val window: AppSelectWindow) : View.OnClickListener {
    override fun onClick(v: View?) {
        window.dismiss()
    }
}
