/*
 * When run, routes from the home activity to url through IBRouter, passing an empty string when
 * url is null.
 */
package ui.listener

import com.alibaba.ib.camera.mark.core.service.router.IBRouter
import com.alibaba.ib.camera.mark.core.uikit.base.BaseHomeActivity

class HomeRouteRunnable(val activity: BaseHomeActivity, val url: String?) : Runnable {
    override fun run() {
        IBRouter.route(activity, url ?: "", null)
    }
}
