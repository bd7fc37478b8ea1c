// Stand-in for mPaaS Nebula's H5UrlDownloadProvider (the maker's H5 container): handles a download a page starts.
package com.alipay.mobile.nebula.provider;

import com.alipay.mobile.h5container.api.H5Page;

public interface H5UrlDownloadProvider {
    void handleDownload(String url, String userAgent, String contentDisposition, String mimetype, long contentLength, H5Page page);
}
