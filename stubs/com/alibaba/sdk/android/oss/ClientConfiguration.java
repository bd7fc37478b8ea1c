// Stands in for Aliyun OSS's ClientConfiguration: the settings are kept (fields under the
// minified names a-d the code also writes); the local store needs none of them.
package com.alibaba.sdk.android.oss;

public class ClientConfiguration {
    public int a = 5;           // maxConcurrentRequest
    public int b = 60 * 1000;   // socketTimeout
    public int c = 60 * 1000;   // connectionTimeout
    public int d = 2;           // maxErrorRetry

    public int getMaxConcurrentRequest() { return a; }
    public void setMaxConcurrentRequest(int v) { a = v; }
    public int getSocketTimeout() { return b; }
    public void setSocketTimeout(int v) { b = v; }
    public int getConnectionTimeout() { return c; }
    public void setConnectionTimeout(int v) { c = v; }
    public int getMaxErrorRetry() { return d; }
    public void setMaxErrorRetry(int v) { d = v; }
}
