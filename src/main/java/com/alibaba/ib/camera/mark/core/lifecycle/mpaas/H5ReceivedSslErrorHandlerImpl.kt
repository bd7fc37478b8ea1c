/*
 * Answers every SSL error in the web view by cancelling the request, so the page does not load
 * past the error; a null handler means nothing happens.
 */
package com.alibaba.ib.camera.mark.core.lifecycle.mpaas

import android.net.http.SslError
import com.alipay.mobile.nebula.provider.H5ReceivedSslErrorHandler
import com.alipay.mobile.nebula.webview.APSslErrorHandler
import com.alipay.mobile.nebula.webview.APWebView

class H5ReceivedSslErrorHandlerImpl : H5ReceivedSslErrorHandler {
    override fun onReceivedSslError(
        view: APWebView?,
        handler: APSslErrorHandler?,
        error: SslError?
    ) {
        handler?.cancel()
    }

}
