// Stand-in for NebulaX engine (the maker's mini-program engine behind the H5 container): an engine's JS-API bridge.
package com.alipay.mobile.nebulax.engine.api.bridge;

import com.alipay.mobile.nebulax.engine.api.bridge.model.BridgeContext;
import com.alipay.mobile.nebulax.engine.api.bridge.model.BridgeResponseHelper;

public interface EngineBridge {
    void sendToNative(BridgeContext context, BridgeResponseHelper response);
}
