// Stand-in for mPaaS Nebula's APSslErrorHandler (the maker's H5 container): answers an SSL error.
package com.alipay.mobile.nebula.webview;

public interface APSslErrorHandler {
    void cancel();
}
