// Stands in for Aliyun OSS's CancellationHandler: the cancel flag (a) a running upload checks
// between parts, and the HTTP call (b) to cancel, which the local store never has.
package com.alibaba.sdk.android.oss.network;

import okhttp3.Call;

public class CancellationHandler {
    public volatile boolean a;  // isCancelled
    public Call b;              // call
}
