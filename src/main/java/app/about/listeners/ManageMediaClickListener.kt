/*
 * Opens the system screen for granting media management rights to this app, addressed by a package
 * URI.
 */
package app.about.listeners

import android.content.Intent
import android.net.Uri
import android.provider.Settings
import android.view.View
import com.alibaba.ib.camera.mark.biz.about.ui.DXPreviewFragment

class ManageMediaClickListener(
	private val fragment: DXPreviewFragment
) : View.OnClickListener {

	override fun onClick(view: View?) {
		// Show user settings app
		// 显示用户设置应用
		val intent=Intent(Settings.ACTION_REQUEST_MANAGE_MEDIA)
			.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
		// When the fragment has no activity the click is dropped; the URI takes the form
		// package:<packageName> with the activity's own package.
		fragment.activity?.let { it.startActivity(intent.setData(Uri.fromParts("package", it.packageName, null))) }
	}
}
