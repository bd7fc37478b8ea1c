/*
 * Handles a click on the network upload switch: it posts the checked state to proFileVM.isVip,
 * saves it as wwanUploadPhoto in the member settings when a user with settings exists, and logs
 * settings_switch4g_click with mode enable or disable. Unlike the Wi-Fi and mobile listeners it
 * sends no broadcast.
 */
package app.about.listeners

import android.view.View
import android.widget.Switch
import com.alibaba.ib.camera.mark.R
import com.alibaba.ib.camera.mark.biz.about.ui.AboutFragment
import com.alibaba.ib.camera.mark.core.model.IBAccount
import com.alibaba.ib.camera.mark.core.model.SWITCH
import com.alibaba.ib.camera.mark.core.util.tracker.TrackerP

class NetUploadClickListener(private val fragment: AboutFragment) : View.OnClickListener {
	override fun onClick(view: View?) {
		fragment.proFileVM.isVip.postValue(
			fragment.view!!.findViewById<Switch>(R.id.sh_net_upload).isChecked
		)
		val value = IBAccount.getInstance().user?.member?.getSetting()
		if (value != null) {
			val setting =
				if (fragment.view!!.findViewById<Switch>(R.id.sh_net_upload).isChecked) {
					SWITCH.OPEN
				} else {
					SWITCH.CLOSE
				}
			if (setting == SWITCH.OPEN) {
				// Stored as the strings "1" or "0", so toString passes them unchanged to
				// setSetting.
				value.settingMap["wwanUploadPhoto"] = "1"
			} else {
				value.settingMap["wwanUploadPhoto"] = "0"
			}
			value.setSetting("wwanUploadPhoto", value.settingMap["wwanUploadPhoto"].toString())

		}
		TrackerP.trackCustomPairs(
			"settings_switch4g_click",
			"mode" to if (fragment.view!!
					.findViewById<Switch>(R.id.sh_net_upload).isChecked
			) "enable" else "disable",
		)

	}
}
