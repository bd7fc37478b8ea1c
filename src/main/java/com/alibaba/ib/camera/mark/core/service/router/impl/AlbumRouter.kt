/*
 * Opens the album activity for any routed URL, passing an isApp flag from the query and a fixed
 * type, then records a click event.
 */
package com.alibaba.ib.camera.mark.core.service.router.impl

import android.content.Context
import android.content.Intent
import android.net.Uri
import com.alibaba.ib.camera.mark.biz.album.IBAlbumActivity
import com.alibaba.ib.camera.mark.core.service.router.IRouter
import com.alibaba.ib.camera.mark.core.util.tracker.TrackerP

/**
 * 打开相册路由
 */
class AlbumRouter(path: String) : IRouter(path) {
    override fun navigate(context: Context, url: String) {
        // Only the exact text true gives true; a missing parameter or any other value gives false.
        val isApp = Uri.parse(url).getQueryParameter("isApp") == "true"

        val intent = Intent(context, IBAlbumActivity::class.java)
        intent.putExtra("isApp", isApp)
        intent.putExtra("type", "album")
        context.startActivity(intent)

        TrackerP.trackCustomPairs("camera_album_click")
    }


}
