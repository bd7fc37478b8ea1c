/*
 * Routes a URL from an Activity to NoPermissionActivity. The tips, linker, linkUrl and title query
 * parameters are copied into intent extras, then the caller is finished and a click event is
 * tracked.
 */
package com.alibaba.ib.camera.mark.core.service.router.impl

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import com.alibaba.ib.camera.mark.core.service.router.IRouter
import com.alibaba.ib.camera.mark.core.uikit.base.NoPermissionActivity
import com.alibaba.ib.camera.mark.core.util.tracker.TrackerP

class PermissionPageRouter(path: String) : IRouter(path) {
    override fun navigate(context: Context, url: String) {
        // A context that is not an Activity does nothing. A parameter missing from the URL is put
        // as a null extra. Request code 999 is passed even though the caller finishes right after.
        if (context is Activity) {
            val uri = Uri.parse(url)
            val tips = uri.getQueryParameter("tips")
            val linker = uri.getQueryParameter("linker")
            val linkUrl = uri.getQueryParameter("linkUrl")
            val title = uri.getQueryParameter("title")
            val intent = Intent(context, NoPermissionActivity::class.java).apply {
                putExtra("tips", tips)
                putExtra("linker", linker)
                putExtra("linkUrl", linkUrl)
                putExtra("title", title)
            }
            context.startActivityForResult(intent, 999)
            context.finish()
            TrackerP.trackCustomPairs("camera_album_click")
        }
    }
}
