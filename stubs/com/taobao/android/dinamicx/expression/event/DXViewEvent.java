// Stand-in for DinamicX's (the maker's renderer) view event: c = the value it carries (e.g. a position).
package com.taobao.android.dinamicx.expression.event;

public class DXViewEvent extends DXEvent {
    public int c;

    public DXViewEvent(long eventId) {
        super(eventId);
    }
}
