// Stand-in for mPaaS Nebula (the maker's H5 container): a web request.
package com.alipay.mobile.nebula.webview;

import android.net.Uri;

import java.util.Map;

public interface APWebResourceRequest {
    Uri getUrl();

    Map<String, String> getRequestHeaders();
}
