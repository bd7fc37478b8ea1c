// Stands in for mPaaS RPC's RpcException: a failed call to the mPaaS gateway (push bind/unbind).
package com.alipay.mobile.common.rpc;

public class RpcException extends RuntimeException {
    public RpcException(String message) { super(message); }
}
