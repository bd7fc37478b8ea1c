/* Stand-in for the mPaaS framework (the maker's host program): the RPC service type that hands out RPC interface proxies. */
package com.alipay.mobile.framework.service.common;

public abstract class RpcService {
    public abstract <T> T getRpcProxy(Class<T> clazz);
}
