// Stands in for Aliyun OSS's ServiceException: a refusal from the storage service.
package com.alibaba.sdk.android.oss;

public class ServiceException extends Exception {
    public ServiceException(String message) { super(message); }
}
