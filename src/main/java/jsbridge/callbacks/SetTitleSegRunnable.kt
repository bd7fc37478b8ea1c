/*
 * Applies the given parameters to the title-bar segment control of the topmost H5 page when run.
 */
package jsbridge.callbacks

import com.alibaba.fastjson.JSONObject
import com.alipay.mobile.framework.LauncherApplicationAgent
import com.alipay.mobile.h5container.api.H5Page
import com.alipay.mobile.h5container.service.H5Service

class SetTitleSegRunnable(private val params: JSONObject) : Runnable {
    override fun run() {
        // The H5 service is looked up fresh from the micro-application context on each run.
        val h5Service = LauncherApplicationAgent.getInstance().microApplicationContext
            .findServiceByInterface(H5Service::class.java.name) as H5Service
        val h5TopPage: H5Page? = h5Service.topH5Page
        // Nothing happens if there is no top page or it has no title bar.
        h5TopPage?.h5TitleBar?.initTitleSegControl(params)
    }
}
