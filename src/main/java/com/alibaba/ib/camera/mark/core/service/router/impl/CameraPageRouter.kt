/*
 * Opens the camera activity and closes the caller, but only when the context is an Activity; any
 * other context does nothing.
 */
package com.alibaba.ib.camera.mark.core.service.router.impl

import android.app.Activity
import android.content.Context
import android.content.Intent
import com.alibaba.ib.camera.mark.biz.camera.CameraActivity
import com.alibaba.ib.camera.mark.core.service.router.IRouter
import com.alibaba.ib.camera.mark.core.util.tracker.TrackerP

/**
 * 返回相机路由
 */
class CameraPageRouter(path: String) : IRouter(path) {

    override fun navigate(context: Context, url: String) {
        if (context is Activity) {
            // startActivityForResult exists only on Activity, hence the type check above; finish()
            // then closes the calling activity.
            context.startActivityForResult(
                Intent(context, CameraActivity::class.java),
                999
            )
            context.finish()

            TrackerP.trackCustomPairs("camera_album_click")

        }

    }

}
