// Stands in for Aliyun OSS's GeneratePresignedUrlRequest (process under the minified field d).
package com.alibaba.sdk.android.oss.model;

public class GeneratePresignedUrlRequest {
    private final String bucketName;
    private final String key;
    private final long expiration;
    public String d;    // process: an image/zip instruction the local store does not apply

    public GeneratePresignedUrlRequest(String bucketName, String key, long expiration) {
        this.bucketName = bucketName;
        this.key = key;
        this.expiration = expiration;
    }

    public String getBucketName() { return bucketName; }
    public String getKey() { return key; }
}
