// Stand-in for DinamicX's (the maker's renderer) message-centre event: type and carried value c.
package com.taobao.android.dinamicx.expression.event;

public class DXMsgCenterEvent extends DXEvent {
    public String type;
    public Object c;

    public DXMsgCenterEvent(long eventId) {
        super(eventId);
    }
}
