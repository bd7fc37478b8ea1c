/*
 * Start-up task that registers the app's own implementations with the H5 container through
 * H5Utils.setProvider, each under its interface's class name, which is the key the container uses
 * to find them. The resource provider is registered only when strategy is not "0"; the other six
 * are registered in every case.
 */
package com.alibaba.ib.camera.mark.core.lifecycle.startup

import com.alibaba.ib.camera.mark.core.alpha.task.Task
import com.alibaba.ib.camera.mark.core.lifecycle.mpaas.CustomH5ResProvider
import com.alibaba.ib.camera.mark.core.lifecycle.mpaas.CustomH5ResourceHandlerImpl
import com.alibaba.ib.camera.mark.core.lifecycle.mpaas.CustomH5UrlDownloadProvider
import com.alibaba.ib.camera.mark.core.lifecycle.mpaas.H5ImageProviderImpl
import com.alibaba.ib.camera.mark.core.lifecycle.mpaas.H5ReceivedSslErrorHandlerImpl
import com.alibaba.ib.camera.mark.core.lifecycle.mpaas.H5UaProviderImpl
import com.alibaba.ib.camera.mark.core.lifecycle.mpaas.H5ViewProviderImpl
import com.alibaba.ib.camera.mark.core.util.privacy.PrivacyCheckApp
import com.alipay.mobile.nebula.provider.H5ImageProvider
import com.alipay.mobile.nebula.provider.H5ReceivedSslErrorHandler
import com.alipay.mobile.nebula.provider.H5ResProvider
import com.alipay.mobile.nebula.resourcehandler.H5ResourceHandler
import com.alipay.mobile.nebula.provider.H5UaProvider
import com.alipay.mobile.nebula.provider.H5UrlDownloadProvider
import com.alipay.mobile.nebula.provider.H5ViewProvider
import com.alipay.mobile.nebula.util.H5Utils

/** Hands the app's own providers to the H5 container; strategy "0" serves no offline package. */
class InitH5ProviderTask(name: String, val strategy: String, async: Boolean = true) : Task(name, async) {
    /**
     * Start-up tasks run one after another, so the tasks after this one already find these
     * providers in place.
     */
    override fun run() {
        if ("0" != strategy) {
            // Resources are served from the app's files directory; PrivacyCheckApp.app must
            // already be set, or !! throws.
            H5Utils.setProvider(H5ResProvider::class.java.name, CustomH5ResProvider(PrivacyCheckApp.app!!.filesDir.path))
        }
        H5Utils.setProvider(H5ResourceHandler::class.java.name, CustomH5ResourceHandlerImpl())
        H5Utils.setProvider(H5UrlDownloadProvider::class.java.name, CustomH5UrlDownloadProvider())
        H5Utils.setProvider(H5ImageProvider::class.java.name, H5ImageProviderImpl())
        H5Utils.setProvider(H5ReceivedSslErrorHandler::class.java.name, H5ReceivedSslErrorHandlerImpl())
        H5Utils.setProvider(H5UaProvider::class.java.name, H5UaProviderImpl())
        H5Utils.setProvider(H5ViewProvider::class.java.name, H5ViewProviderImpl())
    }
}
