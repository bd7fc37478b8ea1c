// Stand-in for mPaaS Nebula (the maker's H5 container): a service worker's answer to a request.
package com.alipay.mobile.nebula.provider;

import android.webkit.WebResourceResponse;

public class NXWebResourceResponse {
    public boolean processed;
    public WebResourceResponse webResourceResponse;
}
