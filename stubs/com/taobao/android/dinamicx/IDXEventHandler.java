// Stand-in for DinamicX's (the maker's renderer) event handler interface: a = handleEvent,
// b = prepareBindEventWithArgs.
package com.taobao.android.dinamicx;

import com.taobao.android.dinamicx.expression.event.DXEvent;

public interface IDXEventHandler {
    void a(DXEvent event, Object[] args, DXRuntimeContext runtimeContext);

    default void b(Object[] args, DXRuntimeContext runtimeContext) {
    }

    default void prepareEventArgs(Object[] args, DXRuntimeContext runtimeContext) {
    }
}
