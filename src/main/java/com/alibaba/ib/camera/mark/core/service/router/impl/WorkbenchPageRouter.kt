/*
 * Opens MainActivity from an Activity, finishes the caller and tracks a click event. The URL is
 * ignored, and a context that is not an Activity does nothing.
 */
package com.alibaba.ib.camera.mark.core.service.router.impl

import android.app.Activity
import android.content.Context
import android.content.Intent
import com.alibaba.ib.camera.mark.biz.main.MainActivity
import com.alibaba.ib.camera.mark.core.service.router.IRouter
import com.alibaba.ib.camera.mark.core.util.tracker.TrackerP

class WorkbenchPageRouter(path: String) : IRouter(path) {
    override fun navigate(context: Context, url: String) {
        if (context is Activity) {
            context.startActivityForResult(Intent(context, MainActivity::class.java), 999)
            context.finish()
            TrackerP.trackCustomPairs("camera_album_click")
        }
    }
}
