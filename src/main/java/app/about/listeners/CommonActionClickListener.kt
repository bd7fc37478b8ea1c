/*
 * On click, opens the about overlay through the fragment's mContext, but only when that context
 * implements CommonFragmentAction.
 */
package app.about.listeners

import android.view.View
import com.alibaba.ib.camera.mark.biz.about.ui.DrawingsListFragment
import com.alibaba.ib.camera.mark.biz.main.CommonFragmentAction

class CommonActionClickListener(private val fragment: DrawingsListFragment) : View.OnClickListener {
	override fun onClick(view: View?) {
		when(val context = fragment.mContext) {
			is CommonFragmentAction -> {
				context.showAboutOverlay()
			}
		}

	}
}
