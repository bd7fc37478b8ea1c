// Stands in for Aliyun OSS's MultipartUploadRequest: a file to store part by part (partSize and
// progressCallback also under the minified field names e and g that the code writes).
package com.alibaba.sdk.android.oss.model;

import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;

public class MultipartUploadRequest<T> {
    private final String bucketName;
    private final String objectKey;
    private final String uploadFilePath;
    public long e = 256 * 1024;             // partSize
    public OSSProgressCallback<T> g;        // progressCallback

    public MultipartUploadRequest(String bucketName, String objectKey, String uploadFilePath) {
        this.bucketName = bucketName;
        this.objectKey = objectKey;
        this.uploadFilePath = uploadFilePath;
    }

    public String getBucketName() { return bucketName; }
    public String getObjectKey() { return objectKey; }
    public String getUploadFilePath() { return uploadFilePath; }
    public long getPartSize() { return e; }
    public void setPartSize(long partSize) { e = partSize; }
    public OSSProgressCallback<T> getProgressCallback() { return g; }
    public void setProgressCallback(OSSProgressCallback<T> callback) { g = callback; }
}
