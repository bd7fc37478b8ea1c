/*
 * Event handler base giving prepareEventArgs an empty default body.
 */
package com.taobao.android.dinamicx;

public abstract class DXAbsEventHandler implements IDXEventHandler {
    @Override
    public void prepareEventArgs(final Object[] array, final DXRuntimeContext dxRuntimeContext) {
    }
}
