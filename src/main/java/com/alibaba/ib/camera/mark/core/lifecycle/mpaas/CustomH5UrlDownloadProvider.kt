/*
 * Passes a web-page download to another app: the URL becomes an ACTION_VIEW intent in the
 * BROWSABLE category, started from the page's context.
 */
package com.alibaba.ib.camera.mark.core.lifecycle.mpaas

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import com.alipay.mobile.h5container.api.H5Page
import com.alipay.mobile.nebula.provider.H5UrlDownloadProvider

class CustomH5UrlDownloadProvider : H5UrlDownloadProvider {
    override fun handleDownload(
        url: String?,
        userAgent: String?,
        contentDisposition: String?,
        mimetype: String?,
        contentLength: Long,
        page: H5Page?
    ) {
        val intent = Intent(Intent.ACTION_VIEW)
        val uri: Uri = Uri.parse(url.orEmpty())
        intent.addCategory(Intent.CATEGORY_BROWSABLE)
        intent.data = uri
        try {
            // A null page or context starts nothing; a null url became an empty Uri above.
            page?.context?.context?.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            // No installed app can view this URL, so nothing is started.
        }
    }
}
