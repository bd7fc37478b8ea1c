/*
 * Supplies images to the web container through Glide. Only loadImage does any work: it decodes the
 * URL at original size, using IBApplication.instance as Glide's context, and passes the bitmap to
 * the listener. The other three methods have empty bodies, so their listeners are never called.
 */
package com.alibaba.ib.camera.mark.core.lifecycle.mpaas

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import com.alibaba.ib.camera.mark.IBApplication
import com.alipay.mobile.h5container.api.H5ImageListener
import com.alipay.mobile.h5container.api.H5ResInputListen
import com.alipay.mobile.nebula.provider.H5ImageProvider
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.target.Target
import com.bumptech.glide.request.transition.Transition

class H5ImageProviderImpl : H5ImageProvider {
    override fun loadImage(url: String?, listener: H5ImageListener?) {
        val request = Glide.with(IBApplication.instance)
            .asBitmap()
            .load(url)
        request.into(object : CustomTarget<Bitmap>(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL) {
            override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                listener?.onImage(resource)
            }

            // Nothing keeps a reference to the bitmap, so there is nothing to release when Glide
            // clears it.
            override fun onLoadCleared(placeholder: Drawable?) {

            }
        })
    }

    override fun getImageWithByte(url: String?, listener: H5ResInputListen?) {

    }

    override fun loadImageWithSize(url: String?, width: Int, height: Int, h5ImageListener: H5ImageListener?) {

    }

    override fun loadImageKeepSize(url: String?, h5ImageListener: H5ImageListener?) {

    }

}
