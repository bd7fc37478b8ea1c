// Stands in for mPaaS logging's LoggerFactory (the maker's): the trace logger writes through
// android.util.Log; the log context keeps the access mode and knows no user or device ids.
package com.alipay.mobile.common.logging.api;

import android.util.Log;

import com.alipay.mobile.common.logging.api.trace.TraceLogger;

public class LoggerFactory {
    private static final TraceLogger traceLogger = new TraceLogger() {
        @Override public void debug(String tag, String msg) { Log.d(tag, msg); }

        @Override public void info(String tag, String msg) { Log.i(tag, msg); }

        @Override public void error(String tag, String msg) { Log.e(tag, msg); }

        @Override public void error(String tag, String msg, Throwable tr) { Log.e(tag, msg, tr); }
    };
    private static final LogContext logContext = new LogContext();

    public static TraceLogger getTraceLogger() {
        return traceLogger;
    }

    public static LogContext getLogContext() {
        return logContext;
    }

    /** The logging context mPaaS modules read ids from. */
    public static class LogContext {
        private volatile String mpaasMode;

        public String getMpaasMode() { return mpaasMode; }

        public void setMpaasMode(String mode) { mpaasMode = mode; }

        public String getUserId() { return null; }

        public String getDeviceId() { return null; }

        public String getProductVersion() { return null; }
    }
}
