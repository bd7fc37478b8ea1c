/*
 * Handles a click on the mobile-data upload switch: it posts the switch state to
 * proFileVM.isRefreshing, saves it as wwanAutoUpload in the member settings, sends the
 * com.alibaba.autoUploadBiz broadcast and logs a tracking event, in that order. The fragment's
 * view must exist, since each step rereads the switch through view!!.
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

class MobileUploadClickListener(private val fragment: AboutFragment) : View.OnClickListener {
	override fun onClick(view: View?) {
		fragment.proFileVM.isRefreshing.postValue(
			fragment.view!!.findViewById<Switch>(R.id.sh_mobile_upload).isChecked
		)
		val value = IBAccount.getInstance().user?.member?.getSetting()
		if (value != null) {
			val flag = fragment.view!!.findViewById<Switch>(R.id.sh_mobile_upload).isChecked
			val setting = if (flag) SWITCH.OPEN else SWITCH.CLOSE
			if (setting == SWITCH.OPEN) {
				// Checked stores integer 1, unchecked 0; setSetting then receives it as "1" or
				// "0".
				value.settingMap["wwanAutoUpload"] = 1
			} else {
				value.settingMap["wwanAutoUpload"] = 0
			}
			value.setSetting("wwanAutoUpload", value.settingMap["wwanAutoUpload"].toString())
		}
		fragment.activity?.let { it.sendBroadcast(Intent("com.alibaba.autoUploadBiz")) }
		TrackerP.trackCustomPairs(if (fragment.view!!.findViewById<Switch>(R.id.sh_mobile_upload).isChecked) "allow_upload_by_4g" else "forbit_upload_by_4g")
	}
}
