// Stand-in for NebulaX engine (the maker's mini-program engine behind the H5 container): the engine's performance tracker; there is no tracking server here, so it records nothing.
package com.alipay.mobile.nebulax.kernel.track;

import com.alipay.mobile.nebulax.kernel.node.Node;

public class EventTracker {
    public EventTracker stub(Node node, TrackId id, long time) {
        return this;
    }

    public EventTracker putAttr(EventAttr attr, Object value) {
        return this;
    }
}
