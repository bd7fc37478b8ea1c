// Stand-in for mPaaS Nebula's H5ResourceHandler (the maker's H5 container): serves a page request itself.
package com.alipay.mobile.nebula.resourcehandler;

import android.webkit.WebResourceResponse;

public interface H5ResourceHandler {
    WebResourceResponse shouldInterceptRequest(String url);
}
