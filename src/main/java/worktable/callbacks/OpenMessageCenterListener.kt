/*
 * Opens the message center route when clicked, using the fragment's context. A click while the
 * fragment has no context does nothing.
 */
package worktable.callbacks

import android.view.View
import com.alibaba.ib.camera.mark.biz.worktable.WorkTableFragment
import com.alibaba.ib.camera.mark.core.service.router.IBRouter

class OpenMessageCenterListener(private val fragment: WorkTableFragment) : View.OnClickListener {

    override fun onClick(v: View?) {
        fragment.context?.let { IBRouter.route(it, "https://portal.example/message/center", null) }
    }
}
