// Stands in for Aliyun OSS's ExecutionContext: holds a task's cancellation handler (field c).
package com.alibaba.sdk.android.oss.network;

public class ExecutionContext {
    public final CancellationHandler c = new CancellationHandler();
}
