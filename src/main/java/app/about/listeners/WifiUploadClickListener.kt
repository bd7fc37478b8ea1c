/*
 * Handles a click on the Wi-Fi upload switch: it posts the checked state to proFileVM.isLoading,
 * saves it as wifiAutoUpload in the member settings, sends the com.alibaba.autoUploadBiz broadcast
 * and logs an allow or forbit Wi-Fi upload event. With no user, member or setting object only the
 * save is skipped.
 */
package app.about.listeners

import android.content.Intent
import android.view.View
import android.widget.Switch
import com.alibaba.ib.camera.mark.R
import com.alibaba.ib.camera.mark.biz.about.ui.AboutFragment
import com.alibaba.ib.camera.mark.core.model.IBAccount
import com.alibaba.ib.camera.mark.core.model.SWITCH
import com.alibaba.ib.camera.mark.core.util.tracker.TrackerP

class WifiUploadClickListener(private val fragment: AboutFragment) : View.OnClickListener {
	override fun onClick(view: View?) {
		// Throws if the fragment has no view; every later step rereads the switch the same way.
		fragment.proFileVM.isLoading.postValue(
			fragment.view!!.findViewById<Switch>(R.id.sh_wifi_upload).isChecked
		)
		val value = IBAccount.getInstance().user?.member?.getSetting()
		if (value != null) {
			val setting =
				if (fragment.view!!.findViewById<Switch>(R.id.sh_wifi_upload).isChecked) {
					SWITCH.OPEN
				} else {
					SWITCH.CLOSE
				}
			if (setting == SWITCH.OPEN) {
				value.settingMap["wifiAutoUpload"] = 1
			} else {
				value.settingMap["wifiAutoUpload"] = 0
			}
			value.setSetting("wifiAutoUpload", value.settingMap["wifiAutoUpload"].toString())
		}
		fragment.activity?.let { it.sendBroadcast(Intent("com.alibaba.autoUploadBiz")) }
		/**
		 * 用户选择上传操作埋点
		 */
		TrackerP.trackCustomPairs(if (fragment.view!!.findViewById<Switch>(R.id.sh_wifi_upload).isChecked) "allow_upload_by_wifi" else "forbit_upload_by_wifi")

	}
}
