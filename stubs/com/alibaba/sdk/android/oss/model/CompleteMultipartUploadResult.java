// Stands in for Aliyun OSS's CompleteMultipartUploadResult: status code (minified field a), the
// URL the stored object is served back from, and its ETag.
package com.alibaba.sdk.android.oss.model;

public class CompleteMultipartUploadResult {
    public int a;   // statusCode
    private final String location;
    private final String eTag;

    public CompleteMultipartUploadResult(int statusCode, String location, String eTag) {
        this.a = statusCode;
        this.location = location;
        this.eTag = eTag;
    }

    public String getLocation() { return location; }
    public String getETag() { return eTag; }
}
