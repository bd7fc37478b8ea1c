/*
 * Runs an optional callback when a Glide request delivers its image and ignores failures.
 * Returning false from both hooks leaves Glide's normal handling unchanged, so the target still
 * receives the image or the error.
 */
package com.alibaba.ib.camera.mark.core.binding

import android.graphics.drawable.Drawable
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target

class OriginalImageRequestListener2(private val callback:(()->Unit)?): RequestListener<Drawable> {
    override fun onLoadFailed(
        e: GlideException?, model: Any?, target: Target<Drawable>, isFirstResource: Boolean
    ): Boolean {
        return false  // 不拦截失败结果
    }

    override fun onResourceReady(
        resource: Drawable,
        model: Any,
        target: Target<Drawable>?,
        dataSource: DataSource,
        isFirstResource: Boolean
    ): Boolean {
        callback?.invoke()
        return false // 允许 Glide 后续流程
    }
}
