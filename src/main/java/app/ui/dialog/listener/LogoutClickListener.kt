/*
 * Handles the logout confirmation: closes the dialog, records a tracking event, then asks the
 * account provider to log out with a LogoutSuccessCallback bound to the same dialog.
 */
package app.ui.dialog.listener

import android.view.View
import com.alibaba.ib.camera.mark.biz.about.ui.dialog.LogoutDialog
import com.alibaba.ib.camera.mark.biz.about.ui.dialog.LogoutSuccessCallback
import com.alibaba.ib.camera.mark.core.util.IBProviderManager
import com.alibaba.ib.camera.mark.core.util.tracker.TrackerP

class LogoutClickListener(
    private val dialog: LogoutDialog
): View.OnClickListener {
    override fun onClick(v: View?) {
        dialog.dismiss()
        TrackerP.trackCustomPairs("settings_logout_click")
        // Without a provider registered under that name the call is skipped.
        IBProviderManager.getProvider("accountProvider")?.callMethod("logout", null, LogoutSuccessCallback(dialog))
    }
}
