/*
 * A function object run with any result value: it ignores the result, logs a debug success message
 * and finishes the activity hosting the dialog.
 */
package com.alibaba.ib.camera.mark.biz.about.ui.dialog

import app.util.text.logMpDebug

class LogoutSuccessCallback(private val dialog: LogoutDialog) : (Any?) -> Unit {
    override fun invoke(result: Any?) {
        logMpDebug(
            "logoutDialog",
            "tag", "logout status success",
            "msg", "logoutDialog",
            "logout status success"
        )
        // If the dialog is no longer attached, activity is null and nothing is finished.
        dialog.activity?.finish()
    }
}
