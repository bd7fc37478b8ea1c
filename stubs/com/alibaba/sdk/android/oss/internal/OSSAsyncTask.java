// Stands in for Aliyun OSS's OSSAsyncTask: a running request; a() waits for its result (getResult),
// b is its execution context (cancellation).
package com.alibaba.sdk.android.oss.internal;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.network.ExecutionContext;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

/**
 * Wraps a Future; lacking the real class's cancel() and isCompleted(), it is cancelled by setting
 * b.c.a.
 */
public class OSSAsyncTask<T> {
    public final ExecutionContext b;
    private final Future<T> future;

    public OSSAsyncTask(ExecutionContext context, Future<T> future) {
        this.b = context;
        this.future = future;
    }

    public T a() throws ClientException, ServiceException {
        try {
            return future.get();
        } catch (ExecutionException e) {
            if (e.getCause() instanceof ServiceException) throw (ServiceException) e.getCause();
            if (e.getCause() instanceof ClientException) throw (ClientException) e.getCause();
            throw new ClientException(String.valueOf(e.getCause()));
        } catch (InterruptedException e) {
            throw new ClientException("interrupted");
        }
    }
}
