/* Stand-in for the mPaaS logging API (the maker's): the log context's identity values; none are known here. */
package com.alipay.mobile.common.logging.api;

public class LogContext {
    public String getUserId() {
        return null;
    }

    public String getDeviceId() {
        return null;
    }

    public String getProductVersion() {
        return null;
    }
}
