// Stands in for Aliyun OSS's OSSCredentialProvider: the credentials a client was given.
package com.alibaba.sdk.android.oss.common.auth;

public interface OSSCredentialProvider {
}
