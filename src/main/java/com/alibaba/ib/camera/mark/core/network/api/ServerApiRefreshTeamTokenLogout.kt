/*
 * Holds a callback that ignores its argument and only logs a logout success message.
 */
package com.alibaba.ib.camera.mark.core.network.api

import com.mpaas.mas.adapter.api.MPLogger

val refreshTeamTokenLogout: (Any?) -> Unit = {
    MPLogger.debug("serverApi", "logout status success")
}
