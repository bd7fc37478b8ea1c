// Stand-in for mPaaS Nebula's APWebView (the maker's H5 container): the container's web view; no members are called.
package com.alipay.mobile.nebula.webview;

public interface APWebView {
}
