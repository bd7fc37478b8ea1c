/*
 * Stand-in for mPaaS transport's Response (com.alipay.mobile.common.transport, the maker's network
 * SDK, not served): what a finished request gives back, here its HTTP status code.
 */
package com.alipay.mobile.common.transport;

public class Response {
    private final int code;

    public Response(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
