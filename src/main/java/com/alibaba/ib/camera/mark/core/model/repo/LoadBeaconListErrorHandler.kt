/*
 * Logs a failed beacon-list request's code and message under the tag "error"; nothing is retried.
 */
package com.alibaba.ib.camera.mark.core.model.repo

import android.util.Log

internal class LoadBeaconListErrorHandler : (Int, String) -> Unit {

    lateinit var repo: BeaconRepo
    lateinit var projectId: String

    override fun invoke(code: Int, msg: String) {
        val error = "code $code msg $msg"
        Log.e("error", error)
    }
}
