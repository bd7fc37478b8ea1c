/*
 * Asks the no-permission activity to open url when the view is clicked, using an empty string when
 * url is null.
 */
package ui.listener

import android.view.View
import com.alibaba.ib.camera.mark.core.uikit.base.NoPermissionActivity

class NoPermissionActionClickListener(val activity: NoPermissionActivity, val url: String?) : View.OnClickListener {
    override fun onClick(v: View) {
        activity.openUrl(url ?: "")
    }
}
