/*
 * Abstract contract a crash handler fills in: uncaught exceptions, single throwables, and
 * preparation.
 */
package com.alibaba.ib.camera.mark.core.protect;

public abstract class IBExceptionHandler {
    public abstract void handleUncaughtException(Thread t, Throwable e, boolean installPreviousHandler);

    public abstract void handleThrowable(Throwable throwable);

    public abstract void prepare();
}
