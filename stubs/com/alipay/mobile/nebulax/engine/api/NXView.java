// Stand-in for NebulaX engine (the maker's mini-program engine behind the H5 container): an engine page view.
package com.alipay.mobile.nebulax.engine.api;

import com.alipay.mobile.nebulax.engine.api.bridge.NXBridge;
import com.alipay.mobile.nebulax.kernel.node.Node;

public interface NXView {
    NXBridge getNebulaXBridge();

    Node getNode();
}
