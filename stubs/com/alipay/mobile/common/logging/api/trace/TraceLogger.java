/* Stand-in for the mPaaS trace logger interface (the maker's): the levels the app logs at. */
package com.alipay.mobile.common.logging.api.trace;

public interface TraceLogger {
    void debug(String tag, String msg);

    void info(String tag, String msg);

    void error(String tag, String msg);

    default void error(String tag, String msg, Throwable t) {
        error(tag, msg + " " + t);
    }
}
