/*
 * Registers six service providers with IBProviderManager under fixed string keys when this startup
 * task runs, asynchronously by default. Lookups elsewhere must use these exact keys, and their
 * casing is mixed: the first four match their class names, while the last two begin with a
 * lowercase letter.
 */
package com.alibaba.ib.camera.mark.core.lifecycle.startup

import com.alibaba.ib.camera.mark.IBApplication
import com.alibaba.ib.camera.mark.core.alpha.task.Task
import com.alibaba.ib.camera.mark.core.service.account.AccountProvider
import com.alibaba.ib.camera.mark.core.service.cachedata.CacheDataProvider
import com.alibaba.ib.camera.mark.core.service.upload.AutoUploadBizProvider
import com.alibaba.ib.camera.mark.core.service.upload.UploadImageProvider
import com.alibaba.ib.camera.mark.core.service.upload.UploadImageStatusListenerProvider
import com.alibaba.ib.camera.mark.core.service.webhook.WebHookProvider
import com.alibaba.ib.camera.mark.core.util.IBProviderManager

class InitProviderTask(name: String, async: Boolean = true) : Task(name, async) {
    override fun run() {
        // Only this provider is given the application instance; the other five are built with no
        // arguments.
        IBProviderManager.registerProvider("AutoUploadBizProvider",  AutoUploadBizProvider(IBApplication.instance))
        IBProviderManager.registerProvider("WebHookProvider",  WebHookProvider())
        IBProviderManager.registerProvider("UploadImageProvider", UploadImageProvider())
        IBProviderManager.registerProvider("UploadImageStatusListenerProvider", UploadImageStatusListenerProvider())
        IBProviderManager.registerProvider("cacheDataProvider", CacheDataProvider())
        IBProviderManager.registerProvider("accountProvider",AccountProvider())

    }
}
