/*
 * Holds process-wide static crash-protection state: setup flags, the ignored-crash list, the prior
 * default handler and the active handler.
 */
package com.alibaba.ib.camera.mark.core.protect;

import com.alibaba.ib.camera.mark.core.protect.bean.IgnoreCrashListBean;

public final class IBExceptionCenter {
    public static boolean initialized;
    public static boolean installed;

    public static IgnoreCrashListBean ignoreCrashList = new IgnoreCrashListBean();
    public static Thread.UncaughtExceptionHandler defaultHandler;
    public static IBExceptionHandler handler;
}
