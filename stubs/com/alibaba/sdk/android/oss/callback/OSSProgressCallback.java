// Stands in for Aliyun OSS's OSSProgressCallback: bytes stored so far of the whole file.
package com.alibaba.sdk.android.oss.callback;

public interface OSSProgressCallback<T> {
    void onProgress(T request, long currentSize, long totalSize);
}
