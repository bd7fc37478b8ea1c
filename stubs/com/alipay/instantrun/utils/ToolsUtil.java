// Stands in for the mPaaS hot-patch SDK's ToolsUtil (the maker's): the caller's file and line, for
// log messages.
package com.alipay.instantrun.utils;

public class ToolsUtil {
    public static String getLineInfo() {
        StackTraceElement[] trace = new Throwable().getStackTrace();
        if (trace.length < 2) return "";
        StackTraceElement caller = trace[1];
        return " (" + caller.getFileName() + ":" + caller.getLineNumber() + ")";
    }
}
