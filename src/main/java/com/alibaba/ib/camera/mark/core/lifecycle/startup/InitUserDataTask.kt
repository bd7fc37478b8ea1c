/*
 * Copies the saved access and refresh tokens into HttpController's default pair at startup; this
 * task runs synchronously by default.
 */
package com.alibaba.ib.camera.mark.core.lifecycle.startup

import com.alibaba.ib.camera.mark.core.alpha.task.Task
import com.alibaba.ib.camera.mark.core.model.IBAccount
import com.alibaba.ib.camera.mark.core.network.framework.HttpController

class InitUserDataTask(name: String, async: Boolean = false) : Task(name, async) {

    override fun run() {
        val user = IBAccount.getInstance().user
        val token = user?.member?.getToken()
        if (user != null && token != null) {
            val ht1 = token.getAccessToken()
            // A missing refresh token becomes an empty string; with no user or no token,
            // defaultPair is left unchanged.
            val ht2 = token.tokenBean?.refreshToken ?: ""
            HttpController.defaultPair = ht1 to ht2
        }
    }
}
