package com.alibaba.ib.camera.mark.core.network.api

/**
 * Only logs; the argument is ignored and no logout happens here.
 */
val refreshTeamTokenLogout: (Any?) -> Unit = {
    logMpDebug(tag = "serverApi", msg = "logout status success")
}
