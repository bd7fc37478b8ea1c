// Stand-in for DinamicX's (the maker's renderer) event posted by a widget node.
package com.taobao.android.dinamicx.expression.event;

public class DXEvent {
    public long eventId;

    public DXEvent(long eventId) {
        this.eventId = eventId;
    }
}
