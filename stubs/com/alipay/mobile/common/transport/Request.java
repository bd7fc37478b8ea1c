/*
 * Stand-in for mPaaS transport's Request (com.alipay.mobile.common.transport, the maker's network
 * SDK, not served): a request with the callback that hears how it ended.
 */
package com.alipay.mobile.common.transport;

public class Request {
    private TransportCallbackAdapter callback;

    public void setTransportCallback(TransportCallbackAdapter callback) {
        this.callback = callback;
    }

    public TransportCallbackAdapter getCallback() {
        return callback;
    }
}
