/*
 * Turns a click on any attached view into a back press on the no-permission activity.
 */
package ui.listener

import android.view.View
import com.alibaba.ib.camera.mark.core.uikit.base.NoPermissionActivity

class BackClickListener(val activity: NoPermissionActivity) : View.OnClickListener {
    override fun onClick(v: View) {
        activity.onBackPressed()
    }
}
