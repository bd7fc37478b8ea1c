/*
 * Stand-in for mPaaS transport's DownloadRequest (com.alipay.mobile.common.transport.download, the
 * maker's network SDK, not served): a file to fetch from url into path.
 */
package com.alipay.mobile.common.transport.download;

import com.alipay.mobile.common.transport.Request;

public class DownloadRequest extends Request {
    private final String url;
    private String path;

    public DownloadRequest(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
